/*
 * Lets the driver pick between the taxi screen and the student service screen, and meanwhile sends
 * the device's GPS position to a server every 10 seconds. Once location permission is granted,
 * initLocation builds the fused client, request and callback, and startLocationUpdates checks the
 * device settings and then asks for fixes. The first fix stores userLocation and starts a handler
 * loop that posts it through update_location. onPause stops both the fixes and the loop, and
 * onResume asks for fixes again if they were requested before. The taxi button first asks the
 * server which map screen to open.
 */
package com.example.eltaxi_driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.orhanobut.hawk.Hawk;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Select_App extends AppCompatActivity {
    Button app,service;
    /**
     * Read from the same Hawk key as user below, and sent as the iddriver form field.
     */
    String codedriver;
        String user ;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000; // 10 seconds
    /**
     * 5000 ms: the quickest rate at which fused fixes are accepted, half the requested 10 s
     * interval.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    /**
     * Newest position sent by the periodic loop. It stays null until the first callback arrives.
     */
    private Location userLocation;
    /**
     * Last non-null fix, used when a location result has no location of its own.
     */
    private Location lastKnownLocation;
    private String lastUpdateTime;
    /**
     * Set only after a settings check succeeds. onResume reads it to request fixes again, and
     * stopLocationUpdates reads it to decide whether fused updates need removing.
     */
    private boolean mRequestingLocationUpdates;
    private boolean isInitialLocationUpdate = true;
    private boolean isLocationUpdateActive = false;
    /**
     * Bound to the main looper, the same looper fused fixes are delivered on, so the loop and the
     * callback run on one thread.
     */
    private Handler locationUpdateHandler;
    private Runnable locationUpdateRunnable;
    public static final String up_location = "https://driver-api.example/app/locationdriver.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.select_app);
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // چک کردن درخواست دسترسی ها
        PermissionHelper.checkAndRequestPermissions(this);

        // تنظیم هندلر برای آپدیت موقعیت هر 10 ثانیه
        locationUpdateHandler = new Handler(Looper.getMainLooper());
        // Each run sends the current position if there is one, then schedules itself 10 s later
        // while the loop is active. Clearing the flag ends the loop after the current run.
        locationUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                if (userLocation != null) {
                    try {
                        update_location();
                    } catch (JSONException e) {
                        Log.e("LocationUpdate", "Error updating location: " + e.getMessage());
                    }
                }
                if (isLocationUpdateActive) {
                    locationUpdateHandler.postDelayed(this, UPDATE_INTERVAL_IN_MILLISECONDS);
                }
            }
        };

        // Sending starts only after a fix comes back through the main looper. That happens after
        // onCreate returns, so codedriver below is already assigned by then.
        checkLocationPermission();



        // Hawk has to be initialised before the Hawk.get calls below.
        Hawk.init(this).build();
        app = findViewById(R.id.eltaxibutton);
        service = findViewById(R.id.serviceschoolbutton);
        codedriver = Hawk.get("user");
        user = Hawk.get("user");

        app.setOnClickListener(v -> launchMapTaxi());
        service.setOnClickListener(v -> startActivity(new Intent(Select_App.this,  Student_travel.class)));
    }

    /**
     * Queues a POST with the driver id and latitude and longitude as form fields on the shared
     * Volley queue. Success and failure are only logged, so a failed send is not retried until the
     * next tick.
     */
    public void update_location() throws JSONException {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, up_location, response -> {
            Log.d("LocationUpdate", "Location updated successfully");
        }, error -> {
            Log.e("LocationUpdate", "Error updating location: " + error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("iddriver", codedriver);

                params.put("lat", String.valueOf(userLocation.getLatitude()));
                params.put("long", String.valueOf(userLocation.getLongitude()));
                return params;
            }
        };
        VolleySingleton.getInstance(Select_App.this).addToRequestQueue(stringRequest);
    }
    /**
     * If permission is already held, location starts at once. Otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
            startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers from other request codes are ignored here. An empty grantResults means the
        // dialog was cancelled, and that is treated like a denial.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
                startLocationUpdates();
            } else {
                Toast.makeText(this, "دسترسی به موقعیت مکانی رد شد", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Has to run before startLocationUpdates, which uses the clients and objects assigned here. A
     * failure shows a toast and leaves those fields unset.
     */
    private void initLocation() {
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);

            // The settings request is built from locationRequest, so locationRequest has to exist
            // first.
            createLocationRequest();
            buildLocationSettingsRequest();
            createLocationCallback();

            Toast.makeText(this, "در حال دریافت موقعیت مکانی...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "خطا در راه\u200cاندازی سرویس موقعیت: " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("Location", "Error initializing location: " + e.getMessage());
        }
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // High accuracy asks for the most precise fixes, typically from GPS.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult == null) {
                    Toast.makeText(Select_App.this, "نتیجه موقعیت یابی نامعتبر است", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When the result carries no location, the previous good fix is kept. If there has
                // been no fix yet, userLocation stays null and the loop skips sending.
                Location location = locationResult.getLastLocation();
                userLocation = (location != null) ? location : lastKnownLocation;

                if (location != null) {
                    lastKnownLocation = location;
                    // The android.icu DateFormat used here is only available from API 24, so on
                    // older devices lastUpdateTime stays unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                    }

                    // با اولین موقعیت، ارسال دوره‌ای موقعیت شروع می‌شود
                    if (isInitialLocationUpdate) {
                        // The first non-null fix starts the periodic sender. Stopping the sender
                        // sets this flag back, so the first fix after a resume starts it again.
                        isInitialLocationUpdate = false;
                        startPeriodicLocationUpdates();
                    }
                }
            }
        };
    }

    private void startPeriodicLocationUpdates() {
        // The guard stops the runnable from being posted twice, which would start two loops that
        // each send every 10 s.
        if (!isLocationUpdateActive) {
            isLocationUpdateActive = true;
            locationUpdateHandler.post(locationUpdateRunnable);
        }
    }

    private void stopPeriodicLocationUpdates() {
        isLocationUpdateActive = false;
        // Re-arming the flag lets the next fix restart the loop after a pause.
        isInitialLocationUpdate = true;
        // Drops the already scheduled next run, so the loop stops at once instead of after one
        // more send.
        locationUpdateHandler.removeCallbacks(locationUpdateRunnable);
    }

    private void startLocationUpdates() {
        // Fixes are requested only once the device settings pass the check. If the check fails,
        // only a toast is shown and nothing retries until the next onResume.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse -> {
                    // Set before the request so that onResume and stopLocationUpdates know fused
                    // updates were asked for.
                    mRequestingLocationUpdates = true;
                    fusedLocationClient.requestLocationUpdates(locationRequest,
                            locationCallback,
                            Looper.getMainLooper());
                })
                .addOnFailureListener(e -> Toast.makeText(this,
                        "فعالیت سرویس موقعیت یابی ضروری است", Toast.LENGTH_LONG).show());
    }

    /**
     * The periodic sender is always stopped. Fused updates are removed only if they were
     * requested, and the flag stays set so that onResume requests them again.
     */
    private void stopLocationUpdates() {
        stopPeriodicLocationUpdates();
        // If the flag is false, no fused request was ever made and there is nothing to remove.
        if (!mRequestingLocationUpdates) return;
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. The flag is still false then, so onCreate's own
        // request is not duplicated. The settings check runs again on every resume.
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls run so that no queued run of the sender survives the activity.
        stopPeriodicLocationUpdates();
        // A null token clears every pending callback and message on this handler.
        locationUpdateHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onBackPressed() {
       // Closes this screen directly instead of using the default back handling.
       finish();
    }

    /**
     * Fetches the server's map setting, then opens the matching driver map screen. A network error
     * or a reply without a "map" field only shows a toast.
     */
    private void launchMapTaxi() {
        String url = "https://driver-api.example/app/chengmap.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String mapName= jsonObject.getString("map");
                        Intent intent;
                       // For example, {"map":"mapir"} opens the Mapir screen, while "openstreet"
                       // and any other value open the default screen.
                       if (mapName.equals("openstreet")) {
                          intent=new Intent(Select_App.this,  DriverMainActivity.class);
                          startActivity(intent);
                       } else if (mapName.equals("mapir")) {
                           intent=new Intent(Select_App.this,  DriverMainActivityMapir.class);
                           startActivity(intent);
                       } else {
                           intent=new Intent(Select_App.this,  DriverMainActivity.class);
                           startActivity(intent);
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    error.printStackTrace();
                    Toast.makeText(this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                });
        VolleySingleton.getInstance(Select_App.this).addToRequestQueue(stringRequest);
    }
}
