package com.example.eltaxi_driver;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the trip service for an offer waiting for this driver and sends the driver's answer to it.
 * One instance for the app; Volley delivers every listener call on the main thread.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final String BASE_URL = "https://rides.example/driverapi/";
    private static final String CHECK_TRIP_URL = BASE_URL + "check_trip.php";
    private static final String RESPOND_TRIP_URL = BASE_URL + "respond_trip.php";

    private static NetworkManager instance;

    private final Context context;
    private RequestQueue requestQueue;

    private NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    public interface TripCheckListener {
        void onNewTripFound(JSONObject tripData);

        void onNoNewTrip();

        void onError(String error);
    }

    public interface TripResponseListener {
        void onResponse(boolean success, String message);
    }

    /**
     * The offer, when there is one, is the "trip" object of the reply: trip_id, startaddress,
     * endaddress, userprice, distance, passenger and coordinate fields.
     */
    public void checkForNewTrips(String driverId, final TripCheckListener listener) {
        String url = CHECK_TRIP_URL + "?iddriver=" + Uri.encode(driverId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    if (!response.optBoolean("success", false)) {
                        listener.onError(response.optString("message", "خطا در بررسی سفر"));
                        return;
                    }
                    JSONObject trip = response.optJSONObject("trip");
                    if (response.optBoolean("has_trip", false) && trip != null) {
                        listener.onNewTripFound(trip);
                    } else {
                        listener.onNoNewTrip();
                    }
                },
                error -> listener.onError("خطا در ارتباط با سرور: " + error));

        request.setTag(TAG);
        queue().add(request);
    }

    /**
     * action is "ACCEPT" or "REJECT". The driver is the one signed in (Hawk key "user").
     */
    public void respondToTrip(String tripId, String action, final TripResponseListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, RESPOND_TRIP_URL,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        listener.onResponse(json.optBoolean("success", false), json.optString("message", ""));
                    } catch (JSONException e) {
                        listener.onResponse(false, "خطا در پردازش پاسخ");
                    }
                },
                error -> listener.onResponse(false, "خطا در ارتباط با سرور")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("trip_id", tripId);
                params.put("iddriver", Hawk.get("user", ""));
                params.put("action", action);
                return params;
            }
        };

        // No retry: a resent accept would find the trip already taken and report a failure.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(TAG);
        queue().add(request);
    }

    /**
     * Drops the pending requests, so no listener is called afterwards, and stops the queue. The
     * next getInstance builds a new manager.
     */
    public void destroy() {
        synchronized (NetworkManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
