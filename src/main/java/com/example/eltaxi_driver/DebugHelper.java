package com.example.eltaxi_driver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Writes the device and permission state to the log, to tell why a trip alert did not show.
 */
public final class DebugHelper {
    private static final String TAG = "DebugHelper";

    private DebugHelper() {}

    public static void logSystemInfo(Context context) {
        Log.d(TAG, "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", SDK " + Build.VERSION.SDK_INT + ", package " + context.getPackageName());
    }

    /**
     * Logs each permission the manifest asks for as granted or denied, and the overlay permission
     * the trip popup needs.
     */
    public static void logAllPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    boolean granted = ContextCompat.checkSelfPermission(context, permission)
                            == PackageManager.PERMISSION_GRANTED;
                    Log.d(TAG, permission + ": " + (granted ? "granted" : "denied"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + e.getMessage());
        }
        Log.d(TAG, "Overlay: " + (Settings.canDrawOverlays(context) ? "granted" : "denied"));
    }
}
