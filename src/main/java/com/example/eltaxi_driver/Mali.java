/*
 * Shows a driver's finances and lets the driver request a settlement or top up the balance. On
 * creation and on every resume, it fetches a JSON summary by GET from the finance endpoint, keyed
 * by the melicod value read from Hawk storage. The reply fills the balance text, the settle
 * button, the last-settlement line and the transaction list. The settle button opens a
 * confirmation dialog whose confirm action POSTs melicod to the same endpoint and reloads the
 * summary on success. The top-up button collects an amount in a dialog and opens the payment page
 * in a Custom Tab, while balance, settleableAmount and reserveAmount hold the last fetched values
 * for the dialogs to read.
 */
package com.example.eltaxi_driver;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last fetched amounts in fields so the settlement dialog can check and display them
 * without another request.
 */
public class Mali extends AppCompatActivity {

    // UI Components
    private TextView tvBalance, tvLastSettlement;
    private Button btnSettleNow;
    private ImageButton btnClose,addmojodi;
    private RecyclerView rvTransactions;

    // Data
    private TransactionAdapter adapter;
    /**
     * Starts empty and is handed to the adapter at setup; parsed transactions are later passed
     * through adapter.updateData, and nothing here adds to this list.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private double balance;
    /**
     * Amount the server reports as settleable; both the button's enabled state and the dialog
     * guard compare it against 10000.
     */
    private double settleableAmount;
    /**
     * Starts at 10000 and is replaced by reserve_amount on each successful fetch, falling back to
     * 10000 when the key is missing; it is only shown in the confirmation dialog as the remaining
     * balance.
     */
    private double reserveAmount = 10000.0;
    /**
     * Read from Hawk under the key user, defaulting to an empty string; sent as the melicod query
     * or form parameter in every request and in the payment URL.
     */
    private String driverMelicod;

    // API URLs

    private String apiBaseUrl = "https://ridecompany.example/app/malidriver.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.mali);
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by the
        // bar insets to keep controls out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize Hawk
        Hawk.init(this).build();
        // Hawk must be initialized before this read. The calls that follow must keep their order:
        // setupRecyclerView needs rvTransactions from initViews, and the fetch callback writes to
        // views and the adapter.
        driverMelicod = Hawk.get("user", "");

        // Initialize views
        initViews();

        // Setup RecyclerView
        setupRecyclerView();

        // Load data
        loadFinanceData();

        // Set click listeners
        btnClose.setOnClickListener(v -> finish());

        addmojodi.setOnClickListener(v -> showAddBalanceDialog());

        // دکمه تسویه حساب
        btnSettleNow.setOnClickListener(v -> {
            // The dialog re-checks the 10000 minimum itself, since the button state only reflects
            // the last successful fetch.
            showSettlementConfirmDialog();
        });
    }

    /**
     * Binds the views by id; must run before setupRecyclerView and before any fetch callback
     * touches the views.
     */
    private void initViews() {
        tvBalance = findViewById(R.id.textView39);
        tvLastSettlement = findViewById(R.id.textView42);
        btnSettleNow = findViewById(R.id.button5);
        btnClose = findViewById(R.id.pshtibanibtn);
        addmojodi = findViewById(R.id.addmojodi);
        rvTransactions = findViewById(R.id.tarakoneshlist);
    }

    /**
     * Uses a vertical LinearLayoutManager and creates the adapter once over the initially empty
     * transactions list.
     */
    private void setupRecyclerView() {
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionAdapter(this, transactions);
        rvTransactions.setAdapter(adapter);
    }

    /**
     * Fetches the finance summary for driverMelicod with a GET and updates the whole screen from
     * the JSON object; called from onCreate, onResume and after a successful settlement.
     */
    private void loadFinanceData() {
        // melicod is appended as is, so with an empty value the query is just ?melicod= with
        // nothing after it.
        String url = apiBaseUrl + "?melicod=" + driverMelicod;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // پردازش اطلاعات مالی
                        balance = response.optDouble("balance", 0);
                        // Missing keys fall back to 0, so a response without settleable_amount
                        // leaves the settle button disabled.
                        settleableAmount = response.optDouble("settleable_amount", 0);
                        reserveAmount = response.optDouble("reserve_amount", 10000);

                        // نمایش اطلاعات مالی
                        tvBalance.setText(String.format(Locale.getDefault(), "%,d تومان", (long)balance));
                        // The casts to long drop the fraction before formatting, so 12345.9
                        // becomes 12345 and prints with the locale's grouping, e.g. 12,345 in an
                        // English locale. The button is enabled only from 10000 upward: 9999
                        // disables it and 10000 enables it.
                        btnSettleNow.setText(String.format(Locale.getDefault(),
                                "درخواست تسویه(قابل تسویه: %,d تومان)", (long)settleableAmount));

                        // فعال/غیرفعال کردن دکمه تسویه
                        btnSettleNow.setEnabled(settleableAmount >= 10000);

                        // اطلاعات آخرین تسویه
                        if (response.has("last_settlement") && !response.isNull("last_settlement")) {
                            // The has and isNull checks let a missing or JSON-null last_settlement
                            // fall through to the no-settlement text instead of throwing.
                            JSONObject lastSettlement = response.getJSONObject("last_settlement");
                            String lastDate = lastSettlement.optString("request_date", "");
                            double lastAmount = lastSettlement.optDouble("amount", 0);
                            tvLastSettlement.setText(String.format(Locale.getDefault(),
                                    "%,d تومان - %s", (long)lastAmount, lastDate));
                        } else {
                            tvLastSettlement.setText("تسویه‌ای ثبت نشده است");
                        }

                        // دریافت تراکنش‌های اخیر
                        if (response.has("recent_transactions")) {
                            // getJSONArray throws JSONException when the value is not an array,
                            // which lands in the catch below; when the key is absent, the adapter
                            // keeps its previous list.
                            JSONArray transactionsArray = response.getJSONArray("recent_transactions");
                            List<Transaction> newTransactions = new ArrayList<>();

                            for (int i = 0; i < transactionsArray.length(); i++) {
                                JSONObject transObj = transactionsArray.getJSONObject(i);

                                // Each field has a default, so an item with missing keys still
                                // yields a Transaction; trip_id is read as an int, giving 0 when
                                // it is absent or not numeric.
                                String type = transObj.optString("type", "debit");
                                String description = transObj.optString("description", "تراکنش مالی");
                                String date = transObj.optString("transaction_date", "");
                                String amount = transObj.optString("amount", "0");
                                String category = transObj.optString("category", "other");
                                String status = transObj.optString("status", "completed");
                                int tripId = transObj.optInt("trip_id", 0);

                                Transaction transaction = new Transaction(type, description, date, amount, category);
                                transaction.setStatus(status);
                                transaction.setTripId(tripId);

                                // دریافت جزئیات اضافی اگر وجود داشته باشد
                                if (transObj.has("details") && !transObj.isNull("details")) {
                                    // details is optional per item; when it is absent or null, the
                                    // detail setters are skipped for that item. Percents are read
                                    // as doubles and amounts as strings.
                                    JSONObject details = transObj.getJSONObject("details");

                                    transaction.setMablagKol(details.optString("mablag_kol", "0"));
                                    transaction.setPorsantPercent(details.optDouble("porsant_percent", 0));
                                    transaction.setPorsantAmount(details.optString("porsant_amount", "0"));
                                    transaction.setMaliatPercent(details.optDouble("maliat_percent", 0));
                                    transaction.setMaliatAmount(details.optString("maliat_amount", "0"));
                                    transaction.setMablagKhales(details.optString("mablag_khales", "0"));
                                    transaction.setMojodiGhabl(details.optString("mojodi_ghabl", "0"));
                                    transaction.setMojodiBad(details.optString("mojodi_bad", "0"));
                                    transaction.setPaymentMethod(details.optString("payment_method", "نامشخص"));
                                }

                                newTransactions.add(transaction);
                            }

                            // The list is built in full before this single call, so a parse
                            // failure part way through leaves the adapter's current data
                            // untouched.
                            adapter.updateData(newTransactions);
                        }

                    } catch (JSONException e) {
                        // A JSONException aborts the rest of the update, but fields and texts
                        // already set earlier in the callback keep their new values.
                        Toast.makeText(this, "خطا در پردازش اطلاعات: " + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        Log.e("MaliActivity", "JSON Parse Error", e);
                    }
                },
                error -> {
                    String errorMessage = "خطا در دریافت اطلاعات مالی";

                    // networkResponse is null when no HTTP response arrived, such as on a timeout,
                    // so only the generic message is shown then.
                    if (error.networkResponse != null) {
                        try {
                            // If the body is not JSON or lacks an error key, the catch or the
                            // optString fallback keeps the generic message.
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            JSONObject errorObj = new JSONObject(responseBody);
                            errorMessage = errorObj.optString("error", errorMessage);
                        } catch (Exception e) {
                            Log.e("MaliActivity", "Error parsing error response", e);
                        }
                    }

                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                    Log.e("MaliActivity", "Network Error", error);
                }
        );

        // تنظیم تایم‌اوت و تلاش مجدد
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, // تایم‌اوت 10 ثانیه
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier, before the error listener runs.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Rejects amounts under 10000 with a toast before showing anything. Otherwise it shows the
     * settleable amount and reserveAmount from the last fetch, and only the positive button sends
     * the request.
     */
    private void showSettlementConfirmDialog() {
        if (settleableAmount < 10000) {
            Toast.makeText(this,
                    "حداقل مبلغ قابل تسویه ۱۰,۰۰۰ تومان است",
                    Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("تایید تسویه حساب");
        builder.setMessage(String.format(Locale.getDefault(),
                "مبلغ قابل تسویه: %,d تومان\n" +
                        "موجودی باقیمانده: %,d تومان\n\n" +
                        "آیا از تسویه حساب اطمینان دارید؟",
                (long)settleableAmount, (long)reserveAmount));

        builder.setPositiveButton("تایید", (dialog, which) -> {
            requestSettlement();
        });

        // A null listener just closes the dialog without sending anything.
        builder.setNegativeButton("انصراف", null);
        builder.show();
    }

    /**
     * POSTs melicod as a form parameter to the same endpoint used for the fetch; the server's JSON
     * reply decides between the success message and an error message.
     */
    private void requestSettlement() {
        // ارسال درخواست تسویه به سرور
        StringRequest request = new StringRequest(
                Request.Method.POST,
                apiBaseUrl,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);

                        // Success requires success to be present and true. settlement_amount and
                        // remaining_balance are then read with getDouble, so if either is missing
                        // the JSONException branch shows the processing error instead.
                        if (jsonResponse.has("success") && jsonResponse.getBoolean("success")) {
                            double settlementAmount = jsonResponse.getDouble("settlement_amount");
                            double remainingBalance = jsonResponse.getDouble("remaining_balance");

                            // After this message, the summary is fetched again so the balance,
                            // button and list reflect the settlement.
                            Toast.makeText(this,
                                    String.format(Locale.getDefault(),
                                            "درخواست تسویه حساب با موفقیت ثبت شد\n\n" +
                                                    "مبلغ تسویه: %,d تومان\n" +
                                                    "موجودی باقیمانده: %,d تومان",
                                            (long)settlementAmount, (long)remainingBalance),
                                    Toast.LENGTH_LONG).show();

                            // بارگذاری مجدد داده‌ها
                            loadFinanceData();

                        } else {
                            // Falls back to a generic text when the server sent neither a true
                            // success nor an error key.
                            String errorMsg = jsonResponse.has("error") ?
                                    jsonResponse.getString("error") : "خطای نامشخص";
                            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Mali", "خطا در پردازش پاسخ: " + e.getMessage());
                        Toast.makeText(this, "خطا در پردازش پاسخ", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    String errorMsg = "خطا در ارسال درخواست";
                    // As in the fetch, an error body with an error key replaces the generic
                    // message; bodies that are not JSON are logged and ignored.
                    if (error.networkResponse != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "utf-8");
                            Log.e("Mali", "خطای سرور: " + responseBody);

                            JSONObject errorJson = new JSONObject(responseBody);
                            if (errorJson.has("error")) {
                                errorMsg = errorJson.getString("error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                    error.printStackTrace();
                }
        ) {
            // Volley form-encodes these params into the POST body, and melicod is the only field
            // sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("melicod", driverMelicod);
                return params;
            }
        };

        // Uses the same 10000 ms timeout and default retry settings as the fetch.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Shows a dialog built from a custom layout; its own submit button validates the input, so the
     * dialog stays open while an inline error is shown.
     */
    private void showAddBalanceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_balance, null);
        builder.setView(view);

        EditText amountInput = view.findViewById(R.id.amount_input);
        Button submitButton = view.findViewById(R.id.submit_button);

        AlertDialog dialog = builder.create();
        dialog.show();

        submitButton.setOnClickListener(v -> {
            String amountStr = amountInput.getText().toString();

            // An empty field sets an inline error and returns without dismissing the dialog.
            if (amountStr.isEmpty()) {
                amountInput.setError("لطفا مبلغ را وارد کنید");
                return;
            }

            // Amounts below 10000 are rejected inline: 5000 shows the minimum error, while 10000
            // proceeds to payment.
            int amount = Integer.parseInt(amountStr);
            if (amount < 10000) {
                amountInput.setError("حداقل مبلغ ۱۰,۰۰۰ تومان می‌باشد");
                return;
            }

            proceedToPayment(amount);
            // The dialog is dismissed after the launch attempt, whether the Custom Tab opened or
            // only the no-browser toast appeared.
            dialog.dismiss();
        });
    }

    /**
     * Builds the payment page URL with amount and melicod as query parameters and opens it in a
     * Custom Tab with the dark_surface toolbar color, page title and share item. If no activity
     * can handle it, a toast is shown instead.
     */
    private void proceedToPayment(int amount) {
        String paymentUrl = "https://ridecompany.example/app/pardakhtdriver.php"
                + "?amount="+amount+"&melicod="+driverMelicod;

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.dark_surface));
        builder.setShowTitle(true);
        builder.addDefaultShareMenuItem();

        CustomTabsIntent customTabsIntent = builder.build();

        try {
            customTabsIntent.launchUrl(this, Uri.parse(paymentUrl));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "مرورگر مناسب یافت نشد", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the summary whenever the activity returns to the foreground, such as after the
     * payment tab is closed, so balance changes the server reports appear without reopening the
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFinanceData();
    }
}
