/*
 * Drives the main screen from a few pieces of state held on the main thread: the stored online
 * flag, the id of the offered trip and the accepted trip. onCreate reads the driver id and online
 * flag from Hawk, builds the screen through inflateScreen, wires the views and registers the trip
 * receiver. It then asks the server for a trip already accepted. Offers come from the foreground
 * poll or from the service's broadcast, and both pass through showOffer, which starts a countdown.
 * An answer goes through respond, an accept reloads the current trip into the passenger box, and
 * each tap on the step button posts the next status to trip_status.php.
 */
package com.example.eltaxi_driver;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.eltaxi_driver.databinding.MainBinding;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Main screen on the osmdroid map: online switch driving DriverBackgroundService, trip offers
 * (polled while the screen is in front, or broadcast by the service), the accepted trip through
 * arrived, started and finished, the side menu and the buttons to the other screens.
 * DriverMainActivityMapir shows the same screen on the map.ir layout.
 */
public class DriverMainActivity extends AppCompatActivity {
    /**
     * Base for the two PHP endpoints this screen calls itself; offer polling and offer answers go
     * through NetworkManager instead.
     */
    private static final String TRIP_API = "https://rides.example/driverapi/";
    /**
     * Milliseconds between the starts of two polls, so 15 s whether or not the previous reply has
     * come back.
     */
    private static final long TRIP_CHECK_INTERVAL = 15000;
    /**
     * The countdown shows every value from 30 down to 0 one second apart, so an unanswered offer
     * is rejected about 30 s after it appears.
     */
    private static final int OFFER_SECONDS = 30;

    /**
     * Runs both the poll and the countdown on the main thread, which lets them touch views and
     * share fields without locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestQueue requestQueue;
    /**
     * Stored Hawk "user" value, or an empty string if none is stored; sent as iddriver to every
     * endpoint.
     */
    private String driverId;
    private MenuManager menuManager;
    private MapView mapView;
    private RouteManager routeManager;

    private Switch onlineSwitch;
    private TextView statusText, timerText, startAddress, endAddress, priceText;
    private ImageView statusIcon;
    private View tripPanel, boxUser;
    private CircularProgressIndicator timerProgress;
    private TextView fullnameUser, startAddressView, endAddressView, priceUser, checkPardakht, chengstep;

    /**
     * Cleared by stopPolling so that a poll already in flight stops rescheduling itself and its
     * result is dropped.
     */
    private boolean polling = false;
    /**
     * Id of the trip shown in the offer panel, or null. It is the key for ignoring repeated offers
     * and for matching answers to the panel.
     */
    private String offerTripId;
    /**
     * Seconds still to show; set to OFFER_SECONDS by showOffer and decremented by countdown.
     */
    private int secondsLeft;
    /** The accepted trip from current_trip.php, or null. */
    private JSONObject currentTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen may be the first one of the process when a trip notification opens it.
        Hawk.init(this).build();
        driverId = Hawk.get("user", "");
        requestQueue = Volley.newRequestQueue(this);
        EdgeToEdge.enable(this);
        // inflateScreen must run before initViews, because every findViewById there needs the
        // content view; a subclass swaps the layout by overriding it.
        setContentView(inflateScreen(savedInstanceState));
        // With edge-to-edge drawing, the root's padding is set to the system bar insets so
        // controls do not sit under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        createNotificationChannels();
        initViews();
        menuManager = new MenuManager(this);
        findViewById(R.id.btn_sidemenu).setOnClickListener(v -> menuManager.openMenu());

        // Shows the last stored state without calling setOnline, so opening the screen sends
        // nothing to the service.
        boolean online = "1".equals(Hawk.get("driverstatus", "0"));
        onlineSwitch.setChecked(online);
        showStatus(online);
        // Set after the stored state is shown, so only the driver's own taps reach the service.
        onlineSwitch.setOnCheckedChangeListener((b, checked) -> setOnline(checked));

        // NEW_TRIP_RECEIVED carries an offer and TRIP_ACTION_TAKEN carries the result of an answer
        // given outside this screen.
        IntentFilter filter = new IntentFilter("NEW_TRIP_RECEIVED");
        filter.addAction("TRIP_ACTION_TAKEN");
        // Not exported, so only broadcasts sent from inside the app reach it.
        ContextCompat.registerReceiver(this, tripReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The current trip is requested first; an accept carried by the launching intent then
        // fetches it again once the answer succeeds.
        loadCurrentTrip();
        handleAcceptIntent(getIntent());
    }

    /** Inflates the osm layout with its map; the map.ir screen inflates its own. */
    protected View inflateScreen(Bundle savedInstanceState) {
        // The osmdroid configuration is loaded before the binding inflates the MapView, which
        // reads it when it is created.
        Configuration.getInstance().load(this, PreferenceManager.getDefaultSharedPreferences(this));
        // Tile requests carry the package name as their user agent.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        mapView = binding.mapView;
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        mapView.getController().setZoom(14.0);
        // Opening view until the locate button or a route moves the camera.
        mapView.getController().setCenter(new GeoPoint(29.6100, 52.5400));
        // Draws offer and trip routes on this MapView.
        routeManager = new RouteManager(mapView, this);
        return binding.getRoot();
    }

    /** The route and the camera need the osm map; the map.ir screen's map view shows neither. */
    private void showRoute(List<GeoPoint> points) {
        // routeManager and mapView stay null when a subclass's inflateScreen replaces this one, so
        // these helpers then do nothing.
        if (routeManager != null) {
            routeManager.showRoute(points);
        }
    }

    private void clearRoute() {
        if (routeManager != null) {
            routeManager.clearAllRoutes();
        }
    }

    private void centerOn(GeoPoint point) {
        if (mapView != null) {
            mapView.getController().setZoom(16.0);
            mapView.getController().animateTo(point);
        }
    }

    private void initViews() {
        onlineSwitch = findViewById(R.id.online_switch);
        statusText = findViewById(R.id.status_text);
        statusIcon = findViewById(R.id.status_icon);
        tripPanel = findViewById(R.id.trip_panel);
        timerText = findViewById(R.id.timer_text);
        timerProgress = findViewById(R.id.timer_progress);
        startAddress = findViewById(R.id.start_address);
        endAddress = findViewById(R.id.end_address);
        priceText = findViewById(R.id.price_text);
        boxUser = findViewById(R.id.box_user);
        fullnameUser = findViewById(R.id.fullname_user);
        startAddressView = findViewById(R.id.startaddressview1);
        endAddressView = findViewById(R.id.endaddressview1);
        priceUser = findViewById(R.id.price_user);
        checkPardakht = findViewById(R.id.checkpardakht);
        chengstep = findViewById(R.id.chengstep);

        // Both buttons act on offerTripId and do nothing once the panel has no offer.
        findViewById(R.id.accept_button).setOnClickListener(v -> answerOffer("ACCEPT"));
        findViewById(R.id.reject_button).setOnClickListener(v -> answerOffer("REJECT"));
        // One button walks the trip through its steps; nextStep picks the status from the step
        // last shown.
        chengstep.setOnClickListener(v -> nextStep());
        findViewById(R.id.cancel_trip).setOnClickListener(v -> sendTripStatus("cancelled"));
        findViewById(R.id.btntel).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + currentTrip.optString("passenger_phone")))));
        findViewById(R.id.btnpm).setOnClickListener(v -> startActivity(new Intent(this, Pm.class)
                .putExtra("idsafar", currentTrip.optString("trip_id"))));
        findViewById(R.id.masiryabi_btn).setOnClickListener(v -> showNavigationApps());
        findViewById(R.id.my_location_fab).setOnClickListener(v -> LocationServices
                .getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
                    if (location != null) {
                        centerOn(new GeoPoint(location.getLatitude(), location.getLongitude()));
                    } else {
                        Toast.makeText(this, "موقعیت شما هنوز مشخص نیست", Toast.LENGTH_SHORT).show();
                    }
                }));
        openOnClick(R.id.btn_profile, Profile.class);
        openOnClick(R.id.btn_report, PerformanceReportActivity.class);
        openOnClick(R.id.btn_ticket, ChatActivity.class);
        openOnClick(R.id.btntashvighi, IncentivePlansActivity.class);
        openOnClick(R.id.button_mali, Mali.class);
    }

    /**
     * Each of these screens is opened with a plain intent and no extras.
     */
    private void openOnClick(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    private void createNotificationChannels() {
        // Channels need API 26. Creating a channel that already exists leaves its settings as the
        // user set them, so doing it on every create is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(NotificationApiHelper.createNotificationChannel(
                    "DriverServiceChannel", "وضعیت راننده", NotificationManager.IMPORTANCE_LOW));
            nm.createNotificationChannel(NotificationApiHelper.createNotificationChannel(
                    "TripNotificationChannel", "سفرهای جدید", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    // ------------------------------------------------------------------ online / offline

    /** The service reads "driverstatus" when it gets the action, so the store is written first. */
    private void setOnline(boolean online) {
        // Stored as "1"/"0", the same form onCreate, isOnline and the service read.
        Hawk.put("driverstatus", online ? "1" : "0");
        sendToService(online ? "GO_ONLINE" : "GO_OFFLINE");
        showStatus(online);
        if (online) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    private boolean isOnline() {
        return "1".equals(Hawk.get("driverstatus", "0"));
    }

    /**
     * The service picks up the command from the "action" extra. From API 26 a background start
     * must go through startForegroundService.
     */
    private void sendToService(String action) {
        Intent intent = new Intent(this, DriverBackgroundService.class);
        intent.putExtra("action", action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApiHelper.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
    }

    private void showStatus(boolean online) {
        statusText.setText(online ? "آنلاین" : "آفلاین");
        statusText.setTextColor(ContextCompat.getColor(this, online ? R.color.status_online : R.color.status_offline));
        statusIcon.setImageResource(online ? R.drawable.ic_online : R.drawable.ic_offline);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Only an online driver gets foreground polling; the service is told the screen is now in
        // front.
        if (isOnline()) {
            sendToService("APP_ENTERED_FOREGROUND");
            startPolling();
        }
    }

    @Override
    protected void onPause() {
        // In the background the service polls and raises the alerts itself.
        if (isOnline()) {
            // Sent before stopPolling, so the service can take over the offers the screen stops
            // fetching.
            sendToService("APP_ENTERED_BACKGROUND");
        }
        stopPolling();
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and all pending runnables, poll and countdown, are dropped
        // before the queue stops, so no callback touches this activity after it is gone.
        unregisterReceiver(tripReceiver);
        handler.removeCallbacksAndMessages(null);
        // The filter matches every request, so current_trip and trip_status calls still in flight
        // never deliver.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent that was delivered last.
        setIntent(intent);
        handleAcceptIntent(intent);
    }

    // ------------------------------------------------------------------ trip offers

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Going offline by any path ends the loop here even if stopPolling was not called; the
            // flag is cleared so startPolling can post it again.
            if (!polling || !isOnline()) {
                polling = false;
                return;
            }
            // The check is asynchronous; its listener runs later, and this run has already
            // scheduled the next poll.
            NetworkManager.getInstance(DriverMainActivity.this).checkForNewTrips(driverId,
                    new NetworkManager.TripCheckListener() {
                        @Override
                        public void onNewTripFound(JSONObject trip) {
                            // A reply that lands after onPause or after going offline is ignored.
                            if (polling) {
                                showOffer(trip);
                            }
                        }

                        @Override
                        public void onNoNewTrip() {
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });
            // Reposts itself, so exactly one chain runs while polling stays true.
            handler.postDelayed(this, TRIP_CHECK_INTERVAL);
        }
    };

    private void startPolling() {
        // The guard keeps onResume and setOnline from starting a second chain.
        if (!polling) {
            polling = true;
            handler.post(pollRunnable);
        }
    }

    private void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    private final BroadcastReceiver tripReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tripId = intent.getStringExtra("trip_id");
            if ("NEW_TRIP_RECEIVED".equals(intent.getAction())) {
                // Rebuilds the offer in the JSON shape the poll returns, so showOffer handles both
                // sources alike.
                JSONObject trip = new JSONObject();
                try {
                    for (String key : new String[]{"trip_id", "startaddress", "endaddress", "userprice"}) {
                        trip.put(key, intent.getStringExtra(key));
                    }
                    for (String key : new String[]{"pickup_lat", "pickup_lng", "destination_lat", "destination_lng"}) {
                        // A missing coordinate becomes 0 instead of failing.
                        trip.put(key, intent.getDoubleExtra(key, 0));
                    }
                } catch (JSONException ignored) {
                }
                showOffer(trip);
            } else {
                // The driver answered from the notification or the popup.
                if (tripId != null && tripId.equals(offerTripId)) {
                    hideOffer();
                }
                if (!intent.getBooleanExtra("success", false)) {
                    Toast.makeText(DriverMainActivity.this, intent.getStringExtra("error"), Toast.LENGTH_LONG).show();
                } else if ("ACCEPT".equals(intent.getStringExtra("action"))) {
                    loadCurrentTrip();
                }
            }
        }
    };

    /** A trip already shown keeps its countdown; none is offered while a trip is being served. */
    private void showOffer(JSONObject trip) {
        String tripId = trip.optString("trip_id");
        // An empty id, a trip already on screen or a trip being served makes this a no-op.
        // Example: polls 15 s apart returning trip 42 both times leave its countdown running.
        if (currentTrip != null || tripId.isEmpty() || tripId.equals(offerTripId)) {
            return;
        }
        offerTripId = tripId;
        startAddress.setText(trip.optString("startaddress"));
        endAddress.setText(trip.optString("endaddress"));
        priceText.setText(formatPrice(trip.optString("userprice")));
        tripPanel.setVisibility(View.VISIBLE);
        // The route is drawn as soon as the panel opens, before the driver answers.
        drawTripRoute(trip);
        secondsLeft = OFFER_SECONDS;
        timerProgress.setMax(OFFER_SECONDS);
        // Removing before posting keeps a single countdown running when one offer follows another.
        handler.removeCallbacks(countdown);
        handler.post(countdown);
    }

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            timerText.setText(String.valueOf(secondsLeft));
            timerProgress.setProgress(secondsLeft);
            // At 0 the offer is declined automatically through the same path as the reject button.
            if (secondsLeft == 0) {
                answerOffer("REJECT");
            } else {
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The route is kept while a trip is being served, since it belongs to that trip then.
     */
    private void hideOffer() {
        handler.removeCallbacks(countdown);
        offerTripId = null;
        tripPanel.setVisibility(View.GONE);
        if (currentTrip == null) {
            clearRoute();
        }
    }

    private void answerOffer(String action) {
        if (offerTripId != null) {
            respond(offerTripId, action);
        }
    }

    private void respond(String tripId, String action) {
        // Stops the countdown at once so an automatic reject cannot fire while this answer is
        // still pending.
        handler.removeCallbacks(countdown);
        NetworkManager.getInstance(this).respondToTrip(tripId, action, (success, message) -> {
            // By the time the reply arrives another offer may be on screen; only the matching one
            // is hidden.
            if (tripId.equals(offerTripId)) {
                hideOffer();
            }
            if (!success) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } else if ("ACCEPT".equals(action)) {
                loadCurrentTrip();
            }
        });
    }

    /** The notification's accept action opens this screen with ACCEPT_TRIP and the trip id. */
    private void handleAcceptIntent(Intent intent) {
        String tripId = intent.getStringExtra("trip_id");
        // Only an intent with both the ACCEPT_TRIP action and a trip id triggers an accept.
        if ("ACCEPT_TRIP".equals(intent.getStringExtra("action")) && tripId != null) {
            // Dropped so a recreate of the screen does not accept it again.
            intent.removeExtra("action");
            respond(tripId, "ACCEPT");
        }
    }

    /** Driver (when his position is known) → pickup → destination. */
    private void drawTripRoute(JSONObject trip) {
        // Pickup and destination come first; the driver's position is prepended once known.
        List<GeoPoint> points = new ArrayList<>();
        points.add(new GeoPoint(trip.optDouble("pickup_lat"), trip.optDouble("pickup_lng")));
        points.add(new GeoPoint(trip.optDouble("destination_lat"), trip.optDouble("destination_lng")));
        // The last known location is fetched asynchronously; with none, the route has only two
        // points.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                points.add(0, new GeoPoint(location.getLatitude(), location.getLongitude()));
            }
            showRoute(points);
        });
    }

    /**
     * Example: "125000" becomes "125,000 تومان" with the default locale's grouping; text that is
     * not a whole number, such as "12.5", is kept as it is.
     */
    private static String formatPrice(String price) {
        try {
            return String.format("%,d تومان", Long.parseLong(price));
        } catch (NumberFormatException e) {
            return price + " تومان";
        }
    }

    // ------------------------------------------------------------------ the accepted trip

    private void loadCurrentTrip() {
        // The driver id is URL-encoded into the query.
        String url = TRIP_API + "current_trip.php?iddriver=" + Uri.encode(driverId);
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            JSONObject trip = response.optJSONObject("trip");
            // A reply without has_trip true or without a trip object changes nothing, so a shown
            // trip stays on screen.
            if (response.optBoolean("has_trip", false) && trip != null) {
                // An offer still on screen is dropped, because the driver now has a trip to serve.
                hideOffer();
                showTrip(trip);
            }
        }, error -> Toast.makeText(this, "خطا در دریافت سفر جاری", Toast.LENGTH_SHORT).show()));
    }

    private void showTrip(JSONObject trip) {
        // Set before showStep, which writes the status back into this object.
        currentTrip = trip;
        fullnameUser.setText(trip.optString("passenger_name"));
        startAddressView.setText(trip.optString("startaddress"));
        endAddressView.setText(trip.optString("endaddress"));
        priceUser.setText(formatPrice(trip.optString("userprice")));
        // Any payment method other than "online" is shown as cash.
        checkPardakht.setText("online".equals(trip.optString("payment_method")) ? "پرداخت آنلاین" : "پرداخت نقدی");
        showStep(trip.optString("status"));
        boxUser.setVisibility(View.VISIBLE);
        drawTripRoute(trip);
    }

    private void showStep(String status) {
        try {
            // Keeps the stored status in step with the label, so nextStep sends the step after the
            // one shown.
            currentTrip.put("status", status);
        } catch (JSONException ignored) {
        }
        // Any status other than accepted or arrived, such as started, shows the finish label.
        switch (status) {
            case "accepted": chengstep.setText("رسیدم به مبدا"); break;
            case "arrived": chengstep.setText("شروع سفر"); break;
            default: chengstep.setText("پایان سفر"); break;
        }
    }

    private void nextStep() {
        // accepted leads to arrived, arrived to started, and anything else to finished.
        switch (currentTrip.optString("status")) {
            case "accepted": sendTripStatus("arrived"); break;
            case "arrived": sendTripStatus("started"); break;
            default: sendTripStatus("finished"); break;
        }
    }

    private void sendTripStatus(String status) {
        // Captured before the request so the reply and the form still use this trip after endTrip
        // clears currentTrip.
        String tripId = currentTrip.optString("trip_id");
        requestQueue.add(new StringRequest(Request.Method.POST, TRIP_API + "trip_status.php", response -> {
            try {
                JSONObject json = new JSONObject(response);
                // On a refusal the step stays where it was and the server's message is shown.
                if (!json.optBoolean("success", false)) {
                    Toast.makeText(this, json.optString("message"), Toast.LENGTH_LONG).show();
                } else if (status.equals("finished") || status.equals("cancelled")) {
                    endTrip();
                    // The end screen gets the trip, the driver and the passenger id that the
                    // server returns.
                    if (status.equals("finished")) {
                        startActivity(new Intent(this, EndTripActivity.class)
                                .putExtra("idsafar", tripId)
                                .putExtra("iddriver", driverId)
                                .putExtra("iduser", json.optString("iduser")));
                    } else {
                        Toast.makeText(this, "سفر لغو شد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showStep(status);
                }
            } catch (JSONException e) {
                Toast.makeText(this, "خطا در پردازش پاسخ", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("trip_id", tripId);
                params.put("iddriver", driverId);
                params.put("status", status);
                return params;
            }
        });
    }

    private void endTrip() {
        // Clearing the trip lets showOffer accept offers again.
        currentTrip = null;
        boxUser.setVisibility(View.GONE);
        clearRoute();
    }

    /** Opens the chosen navigation app towards the pickup, or the destination once picked up. */
    private void showNavigationApps() {
        // Before arrival the destination is the pickup; after it the drop-off.
        boolean toPickup = "accepted".equals(currentTrip.optString("status"));
        String lat = currentTrip.optString(toPickup ? "pickup_lat" : "destination_lat");
        String lng = currentTrip.optString(toPickup ? "pickup_lng" : "destination_lng");
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_navigation_apps);
        int[] buttons = {R.id.btnGoogleMaps, R.id.btnWaze, R.id.btnNeshan, R.id.btnBalad, R.id.btnOtherApps};
        // Indexed together with buttons; the null entry is for the last button, which lets the
        // system offer every app that handles the URI.
        String[] packages = {"com.google.android.apps.maps", "com.waze", "org.rajman.neshan.traffic.tehran", "ir.balad", null};
        for (int i = 0; i < buttons.length; i++) {
            String pkg = packages[i];
            dialog.findViewById(buttons[i]).setOnClickListener(v -> {
                dialog.dismiss();
                // A geo URI with the point also given as the query, so the app places a marker
                // there.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
                if (pkg != null) {
                    intent.setPackage(pkg);
                }
                try {
                    // A set package goes straight to that app, and this catch answers the case
                    // where it is not installed.
                    startActivity(pkg != null ? intent : Intent.createChooser(intent, "مسیریابی با"));
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(this, "این برنامه نصب نیست", Toast.LENGTH_SHORT).show();
                }
            });
        }
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
