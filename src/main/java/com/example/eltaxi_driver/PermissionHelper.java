package com.example.eltaxi_driver;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the runtime permissions the app needs besides location, which the calling screen asks
 * for itself.
 */
public final class PermissionHelper {
    private static final int PERMISSION_REQUEST_CODE = 1002;

    private PermissionHelper() {}

    public static void checkAndRequestPermissions(Activity activity) {
        // Android runs one permission request at a time and cancels a second one. While location
        // is still missing the screen's own location request goes first; the rest is asked on a
        // later visit.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Trip notifications need POST_NOTIFICATIONS from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    PERMISSION_REQUEST_CODE);
        }
    }
}
