/*
 * Screen shown when a trip ends: it displays the trip price, payment method, commission, tax and
 * the net amount left for the driver, then lets the driver rate the passenger with one to five
 * stars, optional reason chips and a free-text note. onCreate reads the trip, driver and passenger
 * ids from the Intent, binds the views and then sends two independent Volley POST requests through
 * VolleySingleton: one for the finance figures and one for the list of rating reasons. Star taps
 * and chip toggles write into selectedStar and selectedReasons, and submitComment reads both when
 * the button is pressed. A successful submit opens DriverMainActivityMapir and finishes this
 * activity.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndTripActivity extends AppCompatActivity {
    private TextView tvPrice, tvPaymentMethod, tvPorsant, tvMaliat, tvMablaghKhales;
    private ChipGroup chipGroupReasons;
    private EditText etDescription;
    private Button btnSubmit;
    private ProgressBar progressBar;
    /**
     * Fixed at five slots; the star at index i stands for a rating of i + 1.
     */
    private ImageView[] stars = new ImageView[5];
    /**
     * Zero means no star has been tapped yet, and submitComment refuses to send while it is still
     * zero.
     */
    private int selectedStar = 0;
    /**
     * Filled and emptied by the chip listeners in the order the driver checks them; it is joined
     * into the "reasons" parameter on submit.
     */
    private List<String> selectedReasons = new ArrayList<>();

    /**
     * Any extra missing from the Intent stays null, and String.valueOf in the request parameters
     * then sends the literal text "null".
     */
    private String idsafar, iddriver, iduser;

    // آدرس‌های API
    private static final String BASE_URL = "https://driver-backend.example/app/";
    /**
     * All three endpoints take form-encoded POST parameters and reply with a JSON object whose
     * "status" field is checked for "success".
     */
    private static final String URL_TRIP_FINANCE = BASE_URL + "get_trip_finance.php";
    private static final String URL_SCORE_BASE = BASE_URL + "get_scorebase.php";
    private static final String URL_SUBMIT = BASE_URL + "submit_comment.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_trip);

        // دریافت شناسه سفر، راننده و مسافر
        idsafar = getIntent().getStringExtra("idsafar");
        iddriver = getIntent().getStringExtra("iddriver");
        iduser = getIntent().getStringExtra("iduser");

        Toast.makeText(EndTripActivity.this, idsafar+"=>"+iddriver+"=>"+iduser+"=>", Toast.LENGTH_LONG).show();

        // Must run before the listener setup and the two loads, because those dereference the view
        // fields it assigns.
        initViews();
        setupStarClickListeners();
        // The two requests are queued back to back and run in parallel; only the finance load
        // shows and hides the progress bar.
        loadTripFinance();
        loadScoreBase();

        btnSubmit.setOnClickListener(v -> submitComment());
    }

    private void initViews() {
        tvPrice = findViewById(R.id.tvPrice);
        tvPaymentMethod = findViewById(R.id.tvPaymentMethod);
        tvPorsant = findViewById(R.id.tvPorsant);
        tvMaliat = findViewById(R.id.tvMaliat);
        tvMablaghKhales = findViewById(R.id.tvMablaghKhales);
        chipGroupReasons = findViewById(R.id.chipGroupReasons);
        etDescription = findViewById(R.id.etDescription);
        btnSubmit = findViewById(R.id.btnSubmit);
        progressBar = findViewById(R.id.progressBar);

        // ستاره‌ها
        stars[0] = findViewById(R.id.star1);
        stars[1] = findViewById(R.id.star2);
        stars[2] = findViewById(R.id.star3);
        stars[3] = findViewById(R.id.star4);
        stars[4] = findViewById(R.id.star5);
    }

    private void setupStarClickListeners() {
        for (int i = 0; i < stars.length; i++) {
            // Copied into a final local so each lambda captures its own rating from 1 to 5 rather
            // than the changing loop index.
            final int position = i + 1;
            stars[i].setOnClickListener(v -> {
                selectedStar = position;
                updateStarUI(position);
            });
        }
    }

    /**
     * Fills every star below count and outlines the rest, e.g. count 3 fills indices 0 to 2 and
     * outlines 3 and 4.
     */
    private void updateStarUI(int count) {
        for (int i = 0; i < stars.length; i++) {
            if (i < count) {
                stars[i].setImageResource(R.drawable.ic_star_filled);
            } else {
                stars[i].setImageResource(R.drawable.ic_star_outline);
            }
        }
    }

    /**
     * Volley delivers both the response and the error callbacks on the main thread, so they update
     * views directly.
     */
    private void loadTripFinance() {
        progressBar.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, URL_TRIP_FINANCE,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws JSONException when "status" is absent, which lands in
                        // the catch below instead of crashing.
                        if (json.getString("status").equals("success")) {
                            JSONObject data = json.getJSONObject("data");

                            // قیمت سفر با جداکننده ۳ رقمی
                            String priceStr = data.optString("price", "0");
                            tvPrice.setText(formatNumber(priceStr));

                            // نحوه پرداخت با ترجمه و رنگ
                            String paymentMethod = data.optString("payment_method", "");
                            tvPaymentMethod.setText(translatePaymentMethod(paymentMethod));

                            // Online payments get one text color and every other method, including
                            // an empty value, gets the other.
                            if (paymentMethod.equals("online")) {
                                tvPaymentMethod.setTextColor(Color.parseColor("#1976D2"));
                            } else {
                                tvPaymentMethod.setTextColor(Color.parseColor("#388E3C"));
                            }

                            // پورسانت
                            String porsantStr = data.optString("porsant_amount", "0");
                            tvPorsant.setText(formatNumber(porsantStr));

                            // مالیات
                            String maliatStr = data.optString("maliat_amount", "0");
                            tvMaliat.setText(formatNumber(maliatStr));

                            // محاسبه مبلغ خالص: قیمت - پورسانت - مالیات
                            double price = 0, porsant = 0, maliat = 0;
                            try {
                                // trim() strips surrounding whitespace so values like " 5000"
                                // still parse.
                                price = Double.parseDouble(priceStr.trim());
                                porsant = Double.parseDouble(porsantStr.trim());
                                maliat = Double.parseDouble(maliatStr.trim());
                            } catch (NumberFormatException e) {
                                // در صورت خطا، همه مقادیر صفر می‌شوند
                                price = 0;
                                porsant = 0;
                            }
                            double mablaghKhalesValue = price - porsant - maliat;
                            // Math.round returns a long here, which is then narrowed to int before
                            // formatting.
                            int mablaghKhalesInt = (int) Math.round(mablaghKhalesValue);
                            tvMablaghKhales.setText(formatNumber(String.valueOf(mablaghKhalesInt)));

                        } else {
                            showError("خطا در دریافت اطلاعات مالی");
                        }
                    } catch (JSONException e) {
                        showError("خطا در پردازش داده‌ها");
                    }
                },
                error -> {
                    progressBar.setVisibility(View.GONE);
                    showError("خطا در اتصال به سرور");
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the trip and driver ids are sent; the passenger id is used only on submit.
                params.put("idsafar", String.valueOf(idsafar));
                params.put("iddriver", String.valueOf(iddriver));
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // متد کمکی برای فرمت عدد با جداکننده ۳ رقمی
    private String formatNumber(String numberStr) {
        // Rounds to a whole number and adds the default locale's grouping separators, e.g.
        // "12345.6" becomes "12,346"; text that is not a number is returned unchanged.
        try {
            double value = Double.parseDouble(numberStr);
            long longValue = Math.round(value);
            return String.format("%,d", longValue);
        } catch (NumberFormatException e) {
            return numberStr;
        }
    }

    /**
     * Loads the selectable rating reasons; when status is not "success", the chips are left as
     * they are and no message is shown.
     */
    private void loadScoreBase() {
        StringRequest request = new StringRequest(Request.Method.POST, URL_SCORE_BASE,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("status").equals("success")) {
                            JSONArray data = json.getJSONArray("data");
                            // Clears existing chips first, so a repeated load replaces the list
                            // rather than appending duplicates.
                            chipGroupReasons.removeAllViews();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                String name = item.getString("name");
                                String use = item.getString("use");
                                // The server is asked for "passenger" items, and each returned
                                // item is also filtered here, so only items whose use is
                                // "passenger" become chips.
                                if (use.equals("passenger")) {
                                    addChip(name);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        showError("خطا در بارگذاری معیارها");
                    }
                },
                error -> showError("خطا در اتصال به سرور")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("use", "passenger");
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Each chip's checked listener keeps selectedReasons in step with its state, adding the chip
     * text when checked and removing one matching entry when unchecked.
     */
    private void addChip(String text) {
        Chip chip = new Chip(this);
        chip.setText(text);
        chip.setCheckable(true);
        chip.setChipBackgroundColorResource(R.color.chip_background_selector);
        chip.setTextColor(getResources().getColorStateList(R.color.chip_text_selector));
        chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add(text);
            } else {
                selectedReasons.remove(text);
            }
        });
        chipGroupReasons.addView(chip);
    }

    private void submitComment() {
        // A rating is mandatory; the reasons and the description are optional.
        if (selectedStar == 0) {
            Toast.makeText(this, "لطفاً امتیاز بدهید", Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Disabled until a response or an error arrives, so repeated taps cannot queue duplicate
        // submissions.
        btnSubmit.setEnabled(false);

        String reasonsText = "";
        // With no reasons the parameter is sent empty; otherwise it is the prefix followed by each
        // reason and a comma, e.g. A and B give "انتخاب ها:A,B,".
        if (!selectedReasons.isEmpty()) {
            reasonsText = "انتخاب ها:";
            for (String reason : selectedReasons) {
                reasonsText += reason + ",";
            }
        }

        // Read once at tap time; edits made after the tap are not sent.
        String description = etDescription.getText().toString().trim();

        // This effectively final copy is needed because reasonsText is reassigned above and the
        // anonymous request class must capture it.
        String finalReasonsText = reasonsText;
        StringRequest request = new StringRequest(Request.Method.POST, URL_SUBMIT,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    btnSubmit.setEnabled(true);
                    try {
                        JSONObject json = new JSONObject(response);
                        // On success this opens the main map screen and finishes this activity, so
                        // pressing back does not return here.
                        if (json.getString("status").equals("success")) {
                            Toast.makeText(EndTripActivity.this, "ثبت شد", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EndTripActivity.this, DriverMainActivityMapir.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Shows the server's own "message" when one is present and falls back
                            // to a generic text otherwise.
                            showError(json.optString("message", "خطا در ثبت"));
                        }
                    } catch (JSONException e) {
                        showError("خطا در پردازش پاسخ");
                    }
                },
                error -> {
                    progressBar.setVisibility(View.GONE);
                    btnSubmit.setEnabled(true);
                    showError("خطا در اتصال به سرور");
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("iddriver", String.valueOf(iddriver));
                params.put("iduser", String.valueOf(iduser));
                params.put("idsafar", String.valueOf(idsafar));
                // Marks the comment as written by the driver about the passenger.
                params.put("sender","driver");
                // Always between 1 and 5 here, because the zero case returned earlier.
                params.put("score", String.valueOf(selectedStar));
                params.put("description", description);
                params.put("reasons", finalReasonsText);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // متد کمکی برای ترجمه نحوه پرداخت
    private String translatePaymentMethod(String paymentMethod) {
        // Maps the two known codes to Persian labels; any other value, including an empty string,
        // is shown as received.
        switch (paymentMethod) {
            case "naghdi":
                return "پرداخت نقدی";
            case "online":
                return "پرداخت آنلاین";
            default:
                return paymentMethod; // در صورت ناشناخته بودن، همان مقدار دریافتی نمایش داده شود
        }
    }

    /**
     * Every failure path in this activity reports through this long toast; none of them retries
     * the request.
     */
    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
