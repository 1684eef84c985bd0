/*
 * Wraps the driver incentive-plan endpoint in six asynchronous calls: list plans, plan details,
 * enroll, active plan, progress and cancel. Each method builds a POST StringRequest whose
 * getParams supplies the form fields, adds it to the request queue and returns at once. When a
 * reply arrives, the response listener parses it with Gson into IncentivePlansResponse or
 * EnrollmentResponse and hands the result to the caller's ApiCallback, while transport failures go
 * to the error listener instead. The fields are set only in the constructor, so the calls share no
 * changing state and may be issued in any order.
 */
package com.example.eltaxi_driver;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One service per caller. Each instance keeps the Context it was given and sends through the app's
 * one Volley queue. Every operation posts to the same script, and the "action" form field selects
 * which one runs.
 */
public class IncentiveApiService {
    private static final String BASE_URL = "https://rideapp.example/driverapp/";
    /**
     * Concatenated once as a compile-time constant; changing the base address here redirects all
     * six calls.
     */
    private static final String INCENTIVE_ENDPOINT = BASE_URL + "incentive_plans.php";

    private Context context;
    private RequestQueue requestQueue;
    /**
     * One Gson instance serves every response listener; Gson keeps no per-call state between
     * parses.
     */
    private Gson gson;

    public IncentiveApiService(Context context) {
        this.context = context;
        // The shared queue's worker threads are started once, however many screens create a service.
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        this.gson = new Gson();
    }

    // Interface for callback
    public interface ApiCallback<T> {
        /**
         * Called with the parsed object for any reply that Gson can read, including a reply that
         * reports a failure in its own fields.
         */
        void onSuccess(T response);
        /**
         * Receives only a fixed message; the VolleyError or parse exception details are dropped
         * before this point.
         */
        void onError(String error);
    }

    // دریافت لیست طرح‌های تشویقی
    public void getAvailablePlans(String driverMelicod, final ApiCallback<IncentivePlansResponse> callback) {
        // Returns immediately; one of the listeners below runs later, once Volley has the reply,
        // so nothing about the result is known when this method returns.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The try covers both parsing and the caller's onSuccess, so an exception
                        // thrown inside the caller's handler is also caught here and reported
                        // through onError with the parsing message, after onSuccess has partly
                        // run.
                        try {
                            // Malformed JSON throws into the catch; missing keys leave Java
                            // defaults, unknown keys are ignored, and an empty body makes Gson
                            // return null, which is passed to onSuccess as is.
                            IncentivePlansResponse plansResponse = gson.fromJson(response, IncentivePlansResponse.class);
                            callback.onSuccess(plansResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any VolleyError, such as a timeout, no connection or a non-2xx HTTP
                        // status, ends here with the fixed connection-failure text.
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_available_plans");
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        // Queuing hands the request to Volley; nothing here waits for it or cancels it later.
        requestQueue.add(stringRequest);
    }

    // دریافت جزئیات طرح
    public void getPlanDetails(int planId, String driverMelicod, final ApiCallback<IncentivePlansResponse> callback) {
        // Same flow as the list call, but adds plan_id and parses the reply into the same
        // IncentivePlansResponse type rather than a separate details type.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            IncentivePlansResponse plansResponse = gson.fromJson(response, IncentivePlansResponse.class);
                            callback.onSuccess(plansResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_plan_details");
                // The int id travels as its decimal text, e.g. 42 is sent as "42".
                params.put("plan_id", String.valueOf(planId));
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    // ثبت‌نام در طرح
    public void enrollInPlan(int planId, String driverMelicod, final ApiCallback<EnrollmentResponse> callback) {
        // This call and the three after it parse into EnrollmentResponse; whether the enrollment
        // went through must be read from that object, since a well-formed refusal still reaches
        // onSuccess.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            EnrollmentResponse enrollmentResponse = gson.fromJson(response, EnrollmentResponse.class);
                            callback.onSuccess(enrollmentResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "enroll_in_plan");
                params.put("plan_id", String.valueOf(planId));
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    // دریافت اطلاعات طرح فعال
    public void getMyActivePlan(String driverMelicod, final ApiCallback<EnrollmentResponse> callback) {
        // Sends no plan_id, only the driver id and the action.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            EnrollmentResponse enrollmentResponse = gson.fromJson(response, EnrollmentResponse.class);
                            callback.onSuccess(enrollmentResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_my_active_plan");
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    // دریافت پیشرفت طرح
    public void getPlanProgress(String driverMelicod, final ApiCallback<EnrollmentResponse> callback) {
        // Shares the EnrollmentResponse type with the active-plan call and differs from it only in
        // the action value.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            EnrollmentResponse enrollmentResponse = gson.fromJson(response, EnrollmentResponse.class);
                            callback.onSuccess(enrollmentResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_plan_progress");
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    // لغو ثبت‌نام
    public void cancelEnrollment(String driverMelicod, final ApiCallback<EnrollmentResponse> callback) {
        // Like the active-plan and progress calls, cancel carries no plan_id, only the driver id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, INCENTIVE_ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            EnrollmentResponse enrollmentResponse = gson.fromJson(response, EnrollmentResponse.class);
                            callback.onSuccess(enrollmentResponse);
                        } catch (Exception e) {
                            callback.onError("خطا در پردازش اطلاعات");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError("خطا در ارتباط با سرور");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "cancel_enrollment");
                params.put("driver_melicod", driverMelicod);
                return params;
            }
        };

        // Because nothing cancels queued requests, the callback still runs if the calling screen
        // has closed in the meantime.
        requestQueue.add(stringRequest);
    }
}
