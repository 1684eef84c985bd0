/*
 * Runs as a sticky foreground service that, while the stored driver status is "1", sends GPS fixes
 * to a server, polls for new trips every 15 seconds, and raises sound, vibration, a full-screen
 * notification and a popup when a trip arrives while the app is not in the foreground. Each Intent
 * to onStartCommand carries an "action" extra: go online or offline, report app foreground or
 * background changes, deliver a trip, relay accept or reject, or stop. Every timer runs on one
 * main-looper Handler. locationMonitor restarts location updates when fixes stop arriving, and
 * tripPollingRunnable reschedules itself until the driver goes offline. The serviceShuttingDown
 * flag, once set by shutdown or onDestroy, ends both runnables and blocks new trip polling.
 */
package com.example.eltaxi_driver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Holds per-instance state that both runnables and the callbacks read. Online or offline is never
 * cached here for long: each check re-reads it from Hawk storage.
 */
public class DriverBackgroundService extends Service {

    private static final String TAG = "DriverBackgroundService";
    /**
     * startForeground and updateForegroundNotification share this id, so a refreshed notification
     * replaces the foreground one in place instead of adding a second.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 1001;
    /**
     * A later trip alert reuses this id and replaces the earlier one. stopTripAlertsOnly cancels
     * exactly this id.
     */
    private static final int TRIP_NOTIFICATION_ID = 1002;
    /**
     * The permission prompts use their own ids so they never replace the trip or foreground
     * notifications. cancelAllNotifications removes both.
     */
    private static final int NOTIFICATION_SETTINGS_ID = 999;
    private static final int OVERLAY_PERMISSION_NOTIFICATION_ID = 998;

    // -------------------------------------------------------
    // مدت زمان‌های شناسایی سفر جدید و وضعیت لوکیشن
    // -------------------------------------------------------
    private static final long TRIP_CHECK_INTERVAL = 15000; // هر 15 ثانیه بررسی سفر
    private static final long LOCATION_INTERVAL_MS = 10000; // درخواست لوکیشن هر 10 ثانیه
    private static final long LOCATION_FASTEST_INTERVAL_MS = 5000; // سریعترین دریافت 5 ثانیه
    /**
     * The monitor checks every 10 s against this 15 s limit, so a gap is caught 15 to 25 s after
     * the last fix. Example: last fix at t=0, ticks at t=10 (age 10, fine) and t=20 (age 20 > 15,
     * restart).
     */
    private static final long LOCATION_STALE_LIMIT_MS = 15000; // اگر بیش از 15 ثانیه لوکیشن نیاید، restart
    private static final long LOCATION_MONITOR_INTERVAL_MS = 10000; // بررسی وضعیت لوکیشن هر 10 ثانیه
    /**
     * The lock is acquired once in onCreate with this timeout. Nothing re-acquires it, so after an
     * hour it lapses unless the service was destroyed earlier.
     */
    private static final long WAKELOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(60);

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so the location monitor, trip polling and the delayed sound cutoff
     * all run on the main thread.
     */
    private Handler handler;

    /**
     * Only a cache: isDriverOnline overwrites it from storage on every call, and "1" is the only
     * value treated as online.
     */
    private String driverStatus;
    /**
     * Set only when polling finds a trip, and read by handleTripAction. A trip delivered through a
     * NEW_TRIP intent does not set it. It is cleared only after a successful server response.
     */
    private String currentTripId = "";
    private NetworkManager networkManager;
    private ActivityManager activityManager;
    /**
     * Kept current by the network listener. checkForTrips skips a poll while this is false.
     */
    private boolean networkAvailable = false;
    /**
     * Guards against registering the callback twice. It turns true only when
     * requestLocationUpdates returns without throwing, and stopLocationUpdates resets it.
     */
    private boolean isLocationUpdatesStarted = false;
    /**
     * True from startTripPolling until the runnable stops rescheduling itself. The runnable clears
     * it on its own exit paths, so a later startTripPolling can start a new chain.
     */
    private boolean isTripPollingStarted = false;

    private NetworkStateManager networkStateManager;
    /**
     * Kept in a field because removal in shutdown and onDestroy needs the same listener instance
     * that was added.
     */
    private NetworkStateManager.NetworkStateListener networkStateListener;

    // -------------------------------------------------------
    // GPS
    // -------------------------------------------------------
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Location currentLocation;
    /**
     * Zero means no fix has arrived since creation. The monitor treats that case apart from an old
     * fix.
     */
    private long lastLocationTime = 0;

    // -------------------------------------------------------
    // WakeLock برای نگه‌داشتن CPU
    // -------------------------------------------------------
    private PowerManager.WakeLock wakeLock;

    // -------------------------------------------------------
    // وقتی سرویس در حال close شدن است
    // -------------------------------------------------------
    private boolean serviceShuttingDown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Service onCreate");

        // Must exist before anything below posts runnables or builds the network listener that
        // calls startTripPolling.
        handler = new Handler(Looper.getMainLooper());

        // Hawk must be initialised before the Hawk.get below, and before any isDriverOnline call.
        Hawk.init(this).build();
        driverStatus = Hawk.get("driverstatus", "0");

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // GPS
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The request and callback are built before anything can call startLocationUpdates, which
        // passes both to the fused client.
        setupLocationRequest();
        setupLocationCallback();

        DebugHelper.logSystemInfo(this);
        DebugHelper.logAllPermissions(this);

        acquireWakeLock();

        networkStateManager = NetworkStateManager.getInstance(this);

        // On reconnect while online, the listener resumes location updates and polling. A
        // disconnect only clears the flag; polling keeps ticking while checkForTrips returns
        // early.
        networkStateListener = isConnected -> {
            networkAvailable = isConnected;
            Log.d(TAG, "Network: " + (isConnected ? "Connected" : "Disconnected"));

            if (isConnected && isDriverOnline() && !serviceShuttingDown) {
                ensureLocationUpdatesRunning();
                startTripPolling();
            }
        };

        networkStateManager.addListener(networkStateListener);
        // Seeds the flag from the current state, so the first poll does not depend on a listener
        // event.
        networkAvailable = networkStateManager.isNetworkConnected();
        // checkForTrips dereferences this. startTripPolling only posts the runnable to the main
        // looper, so even a listener call during onCreate runs its first poll after this
        // assignment.
        networkManager = NetworkManager.getInstance(this);

        try {
            // If promotion to foreground throws, the error is only logged and the service keeps
            // running as a plain started service.
            startForeground(FOREGROUND_NOTIFICATION_ID, createForegroundNotification());
        } catch (Exception e) {
            Log.e(TAG, "startForeground error: " + e.getMessage());
        }

        // مانیتور ثانویه لوکیشن در خود service
        startLocationMonitor();

        // Covers a service created while the stored status already reads online, such as a sticky
        // restart.
        if (isDriverOnline()) {
            ensureLocationUpdatesRunning();
            startTripPolling();
        }
    }

    /**
     * Configures 10 s updates, 5 s at the fastest, high accuracy, and a 5 m minimum movement. With
     * that filter, a driver who stays put may get no callbacks, and the monitor will then see the
     * fix as stale.
     */
    private void setupLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(LOCATION_INTERVAL_MS);
        locationRequest.setFastestInterval(LOCATION_FASTEST_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(5);
    }

    /**
     * Takes the newest fix of each batch, stamps lastLocationTime, and posts the coordinates. A
     * null fix still overwrites currentLocation but leaves the timestamp untouched, so the monitor
     * sees the gap.
     */
    private void setupLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Log.d(TAG, "locationResult is null");
                    return;
                }

                currentLocation = locationResult.getLastLocation();
                if (currentLocation != null) {
                    lastLocationTime = System.currentTimeMillis();
                    Log.d(TAG, "LOCATION RECEIVED => lat: " + currentLocation.getLatitude()
                            + " lng: " + currentLocation.getLongitude());
                    sendLocationToServer(currentLocation.getLatitude(), currentLocation.getLongitude());
                } else {
                    Log.d(TAG, "currentLocation is null");
                }
            }
        };
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off. Any failure is logged and the
     * service continues without it.
     */
    private void acquireWakeLock() {
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DriverApp:WakeLock");
            wakeLock.acquire(WAKELOCK_TIMEOUT_MS);
            Log.d(TAG, "WakeLock acquired");
        } catch (Exception e) {
            Log.e(TAG, "WakeLock error: " + e.getMessage());
        }
    }

    private void startLocationMonitor() {
        if (handler == null) return;
        // Removing first means repeated calls never leave two monitor chains running in parallel.
        handler.removeCallbacks(locationMonitor);
        handler.post(locationMonitor);
    }

    /**
     * Either location permission is enough. This method does not check isLocationUpdatesStarted
     * itself: ensureLocationUpdatesRunning does that, and restartLocationUpdates stops first.
     */
    private void startLocationUpdates() {
        if (!hasLocationPermission()) {
            Log.e(TAG, "Location permission denied");
            return;
        }

        try {
            fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
            );

            isLocationUpdatesStarted = true;
            Log.d(TAG, "Location updates started");
        } catch (Exception e) {
            isLocationUpdatesStarted = false;
            Log.e(TAG, "startLocationUpdates error: " + e.getMessage());
        }
    }

    /**
     * Registers updates only when the driver is online, permission is held and no registration is
     * recorded, so calling it repeatedly is harmless.
     */
    private void ensureLocationUpdatesRunning() {
        if (!isDriverOnline()) {
            Log.d(TAG, "Driver offline, location updates not needed");
            return;
        }

        if (!hasLocationPermission()) {
            Log.e(TAG, "Missing location permission");
            return;
        }

        if (!isLocationUpdatesStarted) {
            Log.d(TAG, "Location updates not started yet, starting now...");
            startLocationUpdates();
        } else {
            Log.d(TAG, "Location updates already started");
        }
    }

    /**
     * Stopping first drops the old registration and resets the flag, so startLocationUpdates
     * registers again from a clean state.
     */
    private void restartLocationUpdates() {
        Log.d(TAG, "Restarting location updates...");
        stopLocationUpdates();
        startLocationUpdates();
    }

    /**
     * Checks the cases in order: offline (log only), never received (try to start), stale
     * (restart), otherwise healthy. The zero case must come before the stale test: now minus 0
     * always exceeds 15 s, so every tick would restart instead of starting once.
     */
    private final Runnable locationMonitor = new Runnable() {
        @Override
        public void run() {
            if (serviceShuttingDown) {
                return;
            }

            long now = System.currentTimeMillis();
            boolean stale = (now - lastLocationTime) > LOCATION_STALE_LIMIT_MS;

            if (!isDriverOnline()) {
                Log.d(TAG, "راننده آفلاین است، مانیتور لوکیشن فقط بررسی می‌شود");
            } else if (lastLocationTime == 0) {
                Log.d(TAG, "هنوز لوکیشن دریافت نشده، تلاش برای فعال‌سازی مجدد");
                ensureLocationUpdatesRunning();
            } else if (stale) {
                Log.d(TAG, "لوکیشن متوقف شده، درخواست مجدد location updates");
                restartLocationUpdates();
            } else {
                Log.d(TAG, "لوکیشن در حال دریافت است");
            }

            // Reschedules even while offline, so the monitor is already running when the driver
            // comes back online.
            if (handler != null) {
                handler.postDelayed(this, LOCATION_MONITOR_INTERVAL_MS);
            }
        }
    };

    /**
     * The flag is reset even when there is no client or callback, so a later start is never
     * blocked.
     */
    private void stopLocationUpdates() {
        try {
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            isLocationUpdatesStarted = false;
            Log.d(TAG, "Location updates stopped");
        } catch (Exception e) {
            Log.e(TAG, "stopLocationUpdates error: " + e.getMessage());
        }
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends one POST per fix, with the driver id from storage and the coordinates as "lat" and
     * "long". It does not check networkAvailable, and the response or error is only logged.
     */
    private void sendLocationToServer(double lat, double lng) {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://rides.example/driverapi/locationdriver.php",
                response -> Log.d(TAG, "Location sent: " + response),
                error -> Log.e(TAG, "Location error: " + error.toString())
        ) {
            // Volley calls this while building the request body, so the driver id is read when the
            // request is sent, not when it is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("iddriver", Hawk.get("user", ""));
                params.put("lat", String.valueOf(lat));
                params.put("long", String.valueOf(lng));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        // Refreshed before the switch, although each branch's helpers re-read the status from
        // storage anyway.
        driverStatus = Hawk.get("driverstatus", "0");

        if (intent != null) {
            String action = intent.getStringExtra("action");
            Log.d(TAG, "Action: " + action);

            // Expects the caller to have stored "1" already. ensureLocationUpdatesRunning declines
            // while offline, and the polling runnable stops on its first tick if the status is not
            // online.
            if ("GO_ONLINE".equals(action)) {
                ensureLocationUpdatesRunning();
                startTripPolling();
                updateForegroundNotification();
                Log.d(TAG, "Driver online");

            } else if ("GO_OFFLINE".equals(action)) {
                stopTripAlertsOnly();
                stopTripPolling();
                stopLocationUpdates();
                updateForegroundNotification();
                Log.d(TAG, "Driver offline");

            } else if ("APP_ENTERED_FOREGROUND".equals(action)) {
                Log.d(TAG, "App entered foreground");
                if (isDriverOnline()) {
                    ensureLocationUpdatesRunning();
                }

            } else if ("APP_ENTERED_BACKGROUND".equals(action)) {
                Log.d(TAG, "App entered background");
                if (isDriverOnline()) {
                    ensureLocationUpdatesRunning();
                    startTripPolling();
                }

            } else if ("NEW_TRIP".equals(action)) {
                if (isDriverOnline() && !isAppInForeground()) {
                    handleNewTrip(intent);
                }

            } else if ("ACCEPT_TRIP".equals(action)) {
                handleTripAction("ACCEPT");

            } else if ("REJECT_TRIP".equals(action)) {
                handleTripAction("REJECT");

            } else if ("STOP_SERVICE".equals(action)) {
                shutdownServiceAndRemoveNotifications();
            }

        } else {
            if (isDriverOnline()) {
                ensureLocationUpdatesRunning();
                startTripPolling();
            }
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved");
        // Swiping the app away from recents runs the full shutdown, including stopSelf.
        shutdownServiceAndRemoveNotifications();
        super.onTaskRemoved(rootIntent);
    }

    private void startTripPolling() {
        if (handler == null || serviceShuttingDown || isTripPollingStarted) {
            return;
        }

        // The flag is set before posting, so more calls before the first tick are ignored. The
        // first check runs on the next looper pass, not inline.
        isTripPollingStarted = true;
        handler.removeCallbacks(tripPollingRunnable);
        handler.post(tripPollingRunnable);
        Log.d(TAG, "Trip polling started");
    }

    private void stopTripPolling() {
        if (handler != null) {
            handler.removeCallbacks(tripPollingRunnable);
        }
        isTripPollingStarted = false;
        Log.d(TAG, "Trip polling stopped");
    }

    // این متد هنگام Offlineفقط صدا، ویبره و بنر سفر را می‌بندد
    private void stopTripAlertsOnly() {
        Log.d(TAG, "Stopping trip alerts only");

        // Each step has its own try, so a failure in one does not skip the rest. Setting
        // mediaPlayer to null also makes the pending 30 s cutoff find no match and do nothing.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e(TAG, "MediaPlayer error: " + e.getMessage());
            }
            mediaPlayer = null;
        }

        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (Exception e) {
                Log.e(TAG, "Vibrator error: " + e.getMessage());
            }
        }

        try {
            NotificationManagerCompat.from(this).cancel(TRIP_NOTIFICATION_ID);
        } catch (Exception e) {
            Log.e(TAG, "Cancel trip notification error: " + e.getMessage());
        }
    }

    // پاکسازی کامل هنگام STOP_SERVICE یا swipe app
    private void shutdownServiceAndRemoveNotifications() {
        // Sets the flag before any cleanup, so a second call returns at once and both runnables
        // exit on their next tick.
        if (serviceShuttingDown) {
            return;
        }

        serviceShuttingDown = true;

        stopTripAlertsOnly();
        stopTripPolling();
        stopLocationUpdates();

        cancelAllNotifications();
        removeForegroundNotification();

        if (networkStateManager != null && networkStateListener != null) {
            networkStateManager.removeListener(networkStateListener);
        }

        if (networkManager != null) {
            networkManager.destroy();
        }

        releaseWakeLock();
        // stopSelf leads to onDestroy, which repeats listener removal, networkManager.destroy,
        // location stop and notification cleanup. Each of those steps therefore runs twice on this
        // path.
        stopSelf();
    }

    private void cancelAllNotifications() {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Includes the foreground id as well, so its notification is removed even if
            // stopForeground below fails.
            notificationManager.cancel(FOREGROUND_NOTIFICATION_ID);
            notificationManager.cancel(TRIP_NOTIFICATION_ID);
            notificationManager.cancel(NOTIFICATION_SETTINGS_ID);
            notificationManager.cancel(OVERLAY_PERMISSION_NOTIFICATION_ID);
        } catch (Exception e) {
            Log.e(TAG, "cancelAllNotifications error: " + e.getMessage());
        }
    }

    private void removeForegroundNotification() {
        try {
            // STOP_FOREGROUND_REMOVE exists from API 24. Older releases take the boolean overload,
            // where true also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "removeForegroundNotification error: " + e.getMessage());
        }
    }

    private void releaseWakeLock() {
        try {
            // The lock may already have been released by its 60-minute timeout, so release is
            // attempted only while it is held.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseWakeLock error: " + e.getMessage());
        }
    }

    /**
     * Reads storage on every call, so a status written by other components takes effect without
     * notifying the service. A missing key defaults to "0", which counts as offline.
     */
    private boolean isDriverOnline() {
        driverStatus = Hawk.get("driverstatus", "0");
        return "1".equals(driverStatus);
    }

    /**
     * Looks for a running process named like the package with foreground importance. A null list,
     * no match or any exception returns false, and callers then go ahead and show trip alerts.
     */
    private boolean isAppInForeground() {
        try {
            if (activityManager == null) return false;

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    activityManager.getRunningAppProcesses();

            if (runningAppProcesses == null) return false;

            String packageName = getPackageName();

            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && packageName.equals(processInfo.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isAppInForeground error: " + e.getMessage());
        }

        return false;
    }

    private final Runnable tripPollingRunnable = new Runnable() {
        @Override
        public void run() {
            if (serviceShuttingDown) {
                return;
            }

            // Offline means the chain ends here and clears the flag. A later startTripPolling is
            // needed to resume.
            if (!isDriverOnline()) {
                Log.d(TAG, "راننده آفلاین است، polling سفر متوقف می‌ماند");
                isTripPollingStarted = false;
                return;
            }

            // checkForTrips only starts the request. The reschedule below does not wait for a
            // response, so polls are spaced 15 s apart whatever the server's reply time.
            checkForTrips();

            if (handler != null && isDriverOnline() && !serviceShuttingDown) {
                handler.postDelayed(this, TRIP_CHECK_INTERVAL);
            } else {
                isTripPollingStarted = false;
            }
        }
    };

    /**
     * Returns early when offline, shutting down, without a network or without a stored driver id.
     * The result arrives later through the listener.
     */
    private void checkForTrips() {
        try {
            if (!isDriverOnline() || serviceShuttingDown) return;

            if (!networkAvailable) {
                Log.d(TAG, "Network unavailable");
                return;
            }

            String driverId = Hawk.get("user", "");
            if (driverId.isEmpty()) {
                Log.e(TAG, "Driver ID empty");
                return;
            }

            networkManager.checkForNewTrips(driverId, new NetworkManager.TripCheckListener() {
                @Override
                public void onNewTripFound(JSONObject tripData) {
                    try {
                        // The service shows alerts only while the app is not in the foreground.
                        // The id is stored before alerting, so ACCEPT_TRIP or REJECT_TRIP can
                        // refer to it.
                        if (!isAppInForeground()) {
                            currentTripId = tripData.getString("trip_id");
                            handleNewTrip(createTripIntentFromJson(tripData));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onNewTripFound error: " + e.getMessage());
                    }
                }

                @Override
                public void onNoNewTrip() {
                    Log.d(TAG, "No new trip");
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, "Trip check error: " + error);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "checkForTrips error: " + e.getMessage());
        }
    }

    /**
     * trip_id, startaddress, endaddress, userprice and distance are required: getString throws on
     * a missing key. The catch keeps any extras already added. Example: a missing "endaddress"
     * leaves trip_id and startaddress set and every later extra absent, so the display falls back
     * to its defaults. Optional coordinates default to 0.
     */
    private Intent createTripIntentFromJson(JSONObject json) {
        Intent intent = new Intent(this, DriverBackgroundService.class);
        intent.putExtra("action", "NEW_TRIP");

        try {
            intent.putExtra("trip_id", json.getString("trip_id"));
            intent.putExtra("startaddress", json.getString("startaddress"));
            intent.putExtra("endaddress", json.getString("endaddress"));
            intent.putExtra("userprice", json.getString("userprice"));
            intent.putExtra("distance", json.getString("distance"));
            intent.putExtra("passenger_name", json.optString("passenger_name", ""));
            intent.putExtra("passenger_phone", json.optString("passenger_phone", ""));
            intent.putExtra("pickup_lat", json.optDouble("pickup_lat", 0));
            intent.putExtra("pickup_lng", json.optDouble("pickup_lng", 0));
            intent.putExtra("destination_lat", json.optDouble("destination_lat", 0));
            intent.putExtra("destination_lng", json.optDouble("destination_lng", 0));
        } catch (Exception e) {
            Log.e(TAG, "createTripIntentFromJson error: " + e.getMessage());
        }

        return intent;
    }

    /**
     * Alerts are raised in this order: sound, vibration, notification, popup. The in-app broadcast
     * goes out only if the driver is still online.
     */
    private void handleNewTrip(Intent tripIntent) {
        DebugHelper.logAllPermissions(this);
        playNotificationSound();
        vibrateDevice();
        showTripNotification(tripIntent);
        showTripPopup(tripIntent);

        if (isDriverOnline()) {
            sendTripBroadcast(tripIntent);
        }
    }

    private void playNotificationSound() {
        try {
            // An earlier alert's player is stopped and released before a new one is created, so
            // only one alert sound plays at a time.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }

            // Uses the device's default notification sound. MediaPlayer.create returns null when
            // it cannot load the source, which the check below handles.
            mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (mediaPlayer != null) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                );
                mediaPlayer.setLooping(false);
                mediaPlayer.start();

                if (handler != null) {
                    // Caps this alert sound at 30 s, the same as the trip notification's timeout;
                    // a newer alert's player is left alone.
                    MediaPlayer player = mediaPlayer;
                    handler.postDelayed(() -> {
                        if (mediaPlayer == player) {
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                            } catch (Exception ignored) {
                            }
                            mediaPlayer = null;
                        }
                    }, 30000);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "playNotificationSound error: " + e.getMessage());
        }
    }

    private void vibrateDevice() {
        if (vibrator == null) return;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The pattern is 0 ms delay, 400 ms on, 200 ms off, 400 ms on, about 1 s in total.
                // A repeat index of -1 plays it once.
                vibrator.vibrate(VibrationEffect.createWaveform(
                        new long[]{0, 400, 200, 400}, -1));
            } else {
                vibrator.vibrate(new long[]{0, 400, 200, 400}, -1);
            }
        } catch (Exception e) {
            Log.e(TAG, "vibrateDevice error: " + e.getMessage());
        }
    }

    private void showTripNotification(Intent tripIntent) {
        NotificationManagerCompat mgr = NotificationManagerCompat.from(this);

        // With notifications disabled, the trip notification is skipped and a settings prompt is
        // posted instead. Its own post is then also subject to the permission check.
        if (!mgr.areNotificationsEnabled()) {
            showNotificationSettingsPrompt();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                // On API 26 and above, a missing trip channel means the method returns without
                // showing anything.
                if (nm.getNotificationChannel("TripNotificationChannel") == null) return;
            }
        }

        String tripId = extractTripId(tripIntent);
        // A trip id is required, because every action intent below carries it.
        if (tripId == null || tripId.isEmpty()) return;

        String pickup = extractPickupAddress(tripIntent);
        String destination = extractDestinationAddress(tripIntent);
        String fare = extractFare(tripIntent);
        String distance = extractDistance(tripIntent);
        String passenger = extractPassengerName(tripIntent);
        // createTripIntentFromJson never sets these three extras, so for polled trips they are
        // null and their lines are left out of the text.
        String uniqueCode = tripIntent.getStringExtra("unique_code");
        String serviceLevel = tripIntent.getStringExtra("service_level");
        String carModel = tripIntent.getStringExtra("car_model");

        Intent acceptIntent = new Intent(this, DriverMainActivity.class);
        acceptIntent.putExtra("action", "ACCEPT_TRIP");
        acceptIntent.putExtra("trip_id", tripId);

        Intent rejectIntent = new Intent(this, DriverBackgroundService.class);
        rejectIntent.putExtra("action", "REJECT_TRIP");
        rejectIntent.putExtra("trip_id", tripId);

        Intent openAppIntent = new Intent(this, DriverMainActivity.class);
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openAppIntent.putExtra("trip_id", tripId);

        Intent fullScreenIntent = new Intent(this, TripNotificationActivity.class);
        // The full-screen activity receives every trip extra, not just the id.
        fullScreenIntent.putExtras(tripIntent.getExtras());
        fullScreenIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION
        );

        // PendingIntent identity ignores extras. openAppIntent, acceptIntent and the foreground
        // notification's intent target the same activity, so distinct request codes (4, 2 and 0)
        // keep them apart under FLAG_UPDATE_CURRENT.
        PendingIntent contentPI = PendingIntent.getActivity(
                this, 4, openAppIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // FLAG_UPDATE_CURRENT replaces the extras in an existing matching PendingIntent, so each
        // new trip's id and details reach the target.
        PendingIntent fullScreenPI = PendingIntent.getActivity(
                this, 1, fullScreenIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent acceptPI = PendingIntent.getActivity(
                this, 2, acceptIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent rejectPI = PendingIntent.getService(
                this, 3, rejectIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The code suffix is added only when a unique_code extra exists.
        String title = "🚗 سفر جدید" + (uniqueCode != null ? " - کد: " + uniqueCode : "");
        String content = "از " + pickup + " به " + destination;
        String text = buildNotificationText(passenger, pickup, destination, distance, fare,
                uniqueCode, serviceLevel, carModel);

        // Ongoing and not auto-cancelled, so it cannot be swiped away. The 30 s timeout, or
        // stopTripAlertsOnly, removes it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TripNotificationChannel")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(contentPI)
                .setFullScreenIntent(fullScreenPI, true)
                .addAction(R.drawable.ic_check, "نمایش", acceptPI)
                .addAction(R.drawable.ic_close, "رد", rejectPI)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVibrate(new long[]{0, 500, 200, 500})
                .setLights(Color.GREEN, 300, 1000)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setTimeoutAfter(30000);

        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                mgr.notify(TRIP_NOTIFICATION_ID, builder.build());
            }
        } catch (Exception e) {
            Log.e(TAG, "showTripNotification error: " + e.getMessage());
        }
    }

    private String extractPickupAddress(Intent i) {
        String pickup = i.getStringExtra("startaddress");
        if (pickup != null) return pickup;
        return "آدرس نامشخص";
    }

    private String extractDestinationAddress(Intent i) {
        String destination = i.getStringExtra("endaddress");
        if (destination != null) return destination;
        return "مقصد نامشخص";
    }

    /**
     * Whole-number fares get grouping by the default locale, e.g. "150000" becomes 150,000 with
     * the currency word. Non-integers such as "12.5", or values beyond int range, get the word
     * appended as they are. Null or empty gives the unknown placeholder.
     */
    private String extractFare(Intent i) {
        String fare = i.getStringExtra("userprice");
        if (fare != null && !fare.isEmpty()) {
            try {
                return String.format("%,d تومان", Integer.parseInt(fare));
            } catch (NumberFormatException e) {
                return fare + " تومان";
            }
        }
        return "نامشخص";
    }

    private String extractDistance(Intent i) {
        String distance = i.getStringExtra("distance");
        if (distance != null) return distance;
        return "نامشخص";
    }

    /**
     * An empty passenger_name falls back to full_name before using the placeholder.
     */
    private String extractPassengerName(Intent i) {
        String passenger = i.getStringExtra("passenger_name");
        if (passenger == null || passenger.isEmpty()) {
            passenger = i.getStringExtra("full_name");
        }
        if (passenger != null && !passenger.isEmpty()) return passenger;
        return "نامشخص";
    }

    /**
     * Tries the String extra first, then an int extra. -1 means absent, so a real id of -1 sent as
     * an int is lost, and null comes back when neither form is present.
     */
    private String extractTripId(Intent i) {
        String tripId = i.getStringExtra("trip_id");
        if (tripId == null || tripId.isEmpty()) {
            int intId = i.getIntExtra("trip_id", -1);
            if (intId != -1) tripId = String.valueOf(intId);
        }
        return tripId;
    }

    /**
     * Always includes the pickup, destination and fare lines. Distance is left out only when it
     * equals the placeholder that extractDistance returns for null, so an empty string still gets
     * a line.
     */
    private String buildNotificationText(String passengerName, String pickup,
                                         String destination, String distance, String fare,
                                         String uniqueCode, String serviceLevel, String carModel) {
        StringBuilder sb = new StringBuilder();

        if (uniqueCode != null && !uniqueCode.isEmpty()) {
            sb.append("🔢 کد سفر: ").append(uniqueCode).append("\n");
        }

        sb.append("📍 از: ").append(pickup).append("\n");
        sb.append("📍 به: ").append(destination).append("\n");

        // Compares against the exact placeholder string from extractDistance. The two must stay
        // identical for the line to be dropped.
        if (!"نامشخص".equals(distance)) {
            sb.append("📏 مسافت: ").append(distance).append("\n");
        }

        sb.append("💰 کرایه: ").append(fare);

        if (serviceLevel != null && !serviceLevel.isEmpty()) {
            sb.append("\n🏆 سطح سرویس: ").append(serviceLevel);
        }

        if (carModel != null && !carModel.isEmpty()) {
            sb.append("\n🚙 نوع خودرو: ").append(carModel);
        }

        return sb.toString();
    }

    private void showNotificationSettingsPrompt() {
        Intent settingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

        // Request code 0 is shared with the overlay prompt and the foreground notification. Their
        // intents differ in action or target, so they stay distinct PendingIntents.
        PendingIntent pi = PendingIntent.getActivity(
                this, 0, settingsIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(this, "DriverServiceChannel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("فعال‌سازی نوتیفیکیشن")
                .setContentText("برای دریافت سفرها، نوتیفیکیشن را فعال کنید")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();

        postNotificationIfAllowed(NOTIFICATION_SETTINGS_ID, n);
    }

    private void showTripPopup(Intent tripIntent) {
        // Starting an activity from a background service needs the overlay permission here.
        // Without it, only a prompt notification is posted and the trip notification remains the
        // sole alert.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionPrompt();
            return;
        }

        Intent i = new Intent(this, TripNotificationActivity.class);
        i.putExtras(tripIntent.getExtras());
        // SINGLE_TOP plus CLEAR_TOP reuse an existing popup activity rather than stacking a second
        // one for the next trip.
        i.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION
        );

        try {
            startActivity(i);
        } catch (Exception e) {
            Log.e(TAG, "showTripPopup error: " + e.getMessage());
        }
    }

    private void showOverlayPermissionPrompt() {
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package data URI opens the overlay settings for this app directly.
        overlayIntent.setData(Uri.parse("package:" + getPackageName()));

        PendingIntent pi = PendingIntent.getActivity(
                this, 0, overlayIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification n = new NotificationCompat.Builder(this, "DriverServiceChannel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("مجوز نمایش پاپ‌آپ")
                .setContentText("برای نمایش پاپ‌آپ سفر، مجوز لازم است")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();

        postNotificationIfAllowed(OVERLAY_PERMISSION_NOTIFICATION_ID, n);
    }

    /**
     * Used by both prompts. Without POST_NOTIFICATIONS granted, the notification is silently not
     * posted.
     */
    private void postNotificationIfAllowed(int id, Notification n) {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(this).notify(id, n);
            }
        } catch (Exception e) {
            Log.e(TAG, "postNotificationIfAllowed error: " + e.getMessage());
        }
    }

    private void sendTripBroadcast(Intent tripIntent) {
        try {
            Intent broadcast = new Intent("NEW_TRIP_RECEIVED");
            // setPackage limits delivery to receivers inside this app.
            broadcast.setPackage(getPackageName());
            broadcast.putExtras(tripIntent.getExtras());
            sendBroadcast(broadcast);
        } catch (Exception e) {
            Log.e(TAG, "sendTripBroadcast error: " + e.getMessage());
        }
    }

    private void handleTripAction(String action) {
        // Alerts are silenced even when there is no stored trip id to respond to.
        stopTripAlertsOnly();

        if (currentTripId.isEmpty()) return;

        // A local copy, so the broadcast reports the id that was actually sent even if polling
        // replaces currentTripId meanwhile.
        String tripId = currentTripId;

        networkManager.respondToTrip(tripId, action, new NetworkManager.TripResponseListener() {
            @Override
            public void onResponse(boolean success, String message) {
                Intent broadcast = new Intent("TRIP_ACTION_TAKEN");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("action", action);
                broadcast.putExtra("trip_id", tripId);
                broadcast.putExtra("success", success);

                if (!success) {
                    broadcast.putExtra("error", message);
                }

                sendBroadcast(broadcast);

                // On failure the id is kept, so the same action can be sent again.
                if (success) {
                    currentTripId = "";
                }
            }
        });
    }

    private Notification createForegroundNotification() {
        Intent openAppIntent = new Intent(this, DriverMainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                openAppIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Only the body text depends on status. The title stays the same in both states.
        String text = isDriverOnline() ? "در انتظار سفرهای جدید..." : "آفلاین";

        return new NotificationCompat.Builder(this, "DriverServiceChannel")
                .setContentTitle("راننده آنلاین")
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_car)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .build();
    }

    private void updateForegroundNotification() {
        if (serviceShuttingDown) return;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            // Reposting under the foreground id swaps the text of the running foreground
            // notification.
            NotificationManagerCompat.from(this)
                    .notify(FOREGROUND_NOTIFICATION_ID, createForegroundNotification());
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Set first, so a runnable already dequeued returns immediately and
        // updateForegroundNotification cannot repost.
        serviceShuttingDown = true;

        if (networkStateManager != null && networkStateListener != null) {
            networkStateManager.removeListener(networkStateListener);
        }

        if (networkManager != null) {
            networkManager.destroy();
        }

        if (handler != null) {
            handler.removeCallbacks(locationMonitor);
            handler.removeCallbacks(tripPollingRunnable);
            // Clearing every message also drops the pending 30 s sound cutoff, along with both
            // runnables.
            handler.removeCallbacksAndMessages(null);
        }

        stopLocationUpdates();
        cancelAllNotifications();
        removeForegroundNotification();
        releaseWakeLock();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
