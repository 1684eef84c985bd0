package com.example.eltaxi_driver;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

/**
 * Fetches the side menu's link list from the driver portal. Volley delivers both callbacks on the
 * main thread, so callers may touch views directly.
 */
public class ApiClient {
    private static final String LINKS_URL = "https://driver-portal.example/api/get_links.php";

    private final RequestQueue requestQueue;
    private final Gson gson = new Gson();

    public ApiClient(Context context) {
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public interface ApiCallback {
        void onSuccess(ApiResponse response);

        void onError(String error);
    }

    public void getLinks(final ApiCallback callback) {
        StringRequest request = new StringRequest(Request.Method.GET, LINKS_URL,
                response -> {
                    ApiResponse apiResponse;
                    try {
                        apiResponse = gson.fromJson(response, ApiResponse.class);
                    } catch (Exception e) {
                        callback.onError("خطا در پردازش اطلاعات");
                        return;
                    }
                    // Gson returns null for an empty body, which is no answer at all.
                    if (apiResponse == null) {
                        callback.onError("خطا در پردازش اطلاعات");
                    } else {
                        callback.onSuccess(apiResponse);
                    }
                },
                error -> callback.onError("خطا در ارتباط با سرور"));

        requestQueue.add(request);
    }
}
