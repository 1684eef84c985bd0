/*
 * Shows a driver's performance report for a chosen day or month of the Persian (Solar Hijri)
 * calendar, fetched as JSON over HTTP POST with Volley. The tabs, the date field and the
 * month/year spinners each choose a period and call loadDailyReport or loadMonthlyReport. Both
 * send a request whose reply is parsed into the income and trip text views, the trip list adapter
 * and, for months only, the line chart. Only one report request is tracked at a time, and
 * clearData resets every view to zero between periods.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;

/**
 * The views, adapter and list fields are only filled in by initViews and setupRecycler, so those
 * must run before any other setup, load or clear method touches them.
 */
public class PerformanceReportActivity extends AppCompatActivity {

    private final String API_URL = "https://taxi-service.example/app/performance_report.php";

    // ================= VIEWS =================
    private TextView tvTotalIncome, tvNetIncome, tvCommission, tvTax;
    private TextView tvCompletedTrips, tvCancelledByDriver, tvCancelledByPassenger;
    private TextView tvAverageRating;

    private TextInputEditText etDailyDate;
    private Spinner spinnerMonth, spinnerYear;

    private MaterialButton btnLoadDaily, btnLoadMonthly;
    private ProgressBar progressBar;

    private RecyclerView recyclerTrips;
    private LineChart lineChart;

    private View cardChart;
    private View layoutDailySelector;
    private View layoutMonthlySelector;

    private TabLayout tabLayout;

    private TripDetailsAdapter adapter;
    private ArrayList<TripDetail> tripDetailsList;
    // The report last asked for; a newer one cancels it so its late reply is not shown.
    private StringRequest reportRequest;

    /**
     * Replaced in onCreate by the value stored under "user" in Hawk, and sent as the driver id in
     * every report request.
     */
    private String iddriver = "1";

    // ================= INIT =================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_performance_report);

        // Hawk must be initialised before Hawk.get on the next line can read the stored user.
        Hawk.init(this).build();
        iddriver = Hawk.get("user");

        // The order matters: views are looked up first, and the spinners are filled before any tab
        // change can read their selected items.
        initViews();
        setupToolbar();
        setupTabs();
        setupRecycler();
        setupSpinners();
        setupClicks();


        // The watcher is attached before the date field is first filled, so the setText call below
        // already passes through its reformatting.
        etDailyDate.addTextChangedListener(new DateTextWatcher(etDailyDate));

        // Builds today's date as zero-padded year/month/day, for example 1403/05/12.
        PersianDate today = new PersianDate();
        String todayPersian = String.format(
                "%04d/%02d/%02d",
                today.getShYear(),
                today.getShMonth(),
                today.getShDay()
        );

        Toast.makeText(PerformanceReportActivity.this, todayPersian, Toast.LENGTH_SHORT).show();
        // String.format follows the default locale, which can produce Persian digits. The watcher
        // keeps only ASCII 0-9, so the digits are mapped back first or the field would come out
        // empty.
        etDailyDate.setText(toEnglishNumber(todayPersian));
        // TabLayout selects the first tab as soon as it is added, before the listener exists, so
        // no tab callback fires at start and the first daily report is requested here.
        loadDailyReport(iddriver,etDailyDate.getText().toString().trim());

    }

    /**
     * Looks up every view from activity_performance_report. Any id missing from that layout leaves
     * its field null.
     */
    private void initViews() {

        tvTotalIncome = findViewById(R.id.tvTotalIncome);
        tvNetIncome = findViewById(R.id.tvNetIncome);
        tvCommission = findViewById(R.id.tvCommission);
        tvTax = findViewById(R.id.tvTax);

        tvCompletedTrips = findViewById(R.id.tvCompletedTrips);
        tvCancelledByDriver = findViewById(R.id.tvCancelledByDriver);
        tvCancelledByPassenger = findViewById(R.id.tvCancelledByPassenger);
        tvAverageRating = findViewById(R.id.tvAverageRating);

        etDailyDate = findViewById(R.id.etDailyDate);
        spinnerMonth = findViewById(R.id.spinnerMonth);
        spinnerYear = findViewById(R.id.spinnerYear);

        btnLoadDaily = findViewById(R.id.btnLoadDaily);
        btnLoadMonthly = findViewById(R.id.btnLoadMonthly);

        progressBar = findViewById(R.id.progressBar);
        recyclerTrips = findViewById(R.id.recyclerTrips);

        lineChart = findViewById(R.id.lineChart);
        cardChart = findViewById(R.id.cardChart);

        layoutDailySelector = findViewById(R.id.layoutDailySelector);
        layoutMonthlySelector = findViewById(R.id.layoutMonthlySelector);

        tabLayout = findViewById(R.id.tabLayout);
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    /**
     * Adds the daily tab at position 0 and the monthly tab at position 1. The listener below
     * relies on those positions.
     */
    private void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setText("روزانه"));
        tabLayout.addTab(tabLayout.newTab().setText("ماهانه"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Zeroes the old figures first, so the previous period stays hidden while the new
                // request is in flight.
                clearData();

                if (tab.getPosition() == 0) {
                    // روزانه

                    layoutDailySelector.setVisibility(View.VISIBLE);
                    layoutMonthlySelector.setVisibility(View.GONE);
                    cardChart.setVisibility(View.GONE);

                    loadDailyReport(iddriver, etDailyDate.getText().toString().trim());


                } else {
                    // ماهانه

                    layoutDailySelector.setVisibility(View.GONE);
                    layoutMonthlySelector.setVisibility(View.VISIBLE);
                    cardChart.setVisibility(View.VISIBLE);

                    // The spinner holds MonthItem objects, so the cast gives back the two-digit
                    // month code that the server expects.
                    MonthItem selectedMonth = (MonthItem) spinnerMonth.getSelectedItem();
                    String month = selectedMonth.getValue();

                    loadMonthlyReport(iddriver, month, spinnerYear.getSelectedItem().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * The list object is handed to the adapter here; later reports replace its contents through
     * adapter.updateList.
     */
    private void setupRecycler() {

        tripDetailsList = new ArrayList<>();
        adapter = new TripDetailsAdapter(this, tripDetailsList);

        recyclerTrips.setLayoutManager(new LinearLayoutManager(this));
        recyclerTrips.setAdapter(adapter);
    }

    /**
     * Fills the month spinner with the twelve Persian month names in calendar order, coded "01" to
     * "12", and the year spinner with a fixed range of years. Both are then preselected to today's
     * date.
     */
    private void setupSpinners() {

        List<MonthItem> months = new ArrayList<>();

        months.add(new MonthItem("فروردین", "01"));
        months.add(new MonthItem("اردیبهشت", "02"));
        months.add(new MonthItem("خرداد", "03"));
        months.add(new MonthItem("تیر", "04"));
        months.add(new MonthItem("مرداد", "05"));
        months.add(new MonthItem("شهریور", "06"));

        months.add(new MonthItem("مهر", "07"));
        months.add(new MonthItem("آبان", "08"));
        months.add(new MonthItem("آذر", "09"));
        months.add(new MonthItem("دی", "10"));
        months.add(new MonthItem("بهمن", "11"));
        months.add(new MonthItem("اسفند", "12"));

        ArrayAdapter<MonthItem> monthAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, months
        );

        monthAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        spinnerMonth.setAdapter(monthAdapter);

        String[] years = {"1402", "1403", "1404", "1405", "1406"};

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                years
        );

        yearAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        spinnerYear.setAdapter(yearAdapter);

        PersianDate today = new PersianDate();

        int currentMonth = today.getShMonth();
        int currentYear = today.getShYear();

        // getShMonth is 1-based and the spinner is 0-based, so month 5 selects index 4, which
        // holds code "05".
        spinnerMonth.setSelection(currentMonth - 1);

        // If the current year is not in the list, no match is found and the spinner keeps its
        // default index 0, "1402".
        for (int i = 0; i < years.length; i++) {
            if (years[i].equals(String.valueOf(currentYear))) {
                spinnerYear.setSelection(i);
                break;
            }
        }

    }

    private void setupClicks() {





        // Empty input is refused with a toast. Any other text, even a partial date, is sent as it
        // stands.
        btnLoadDaily.setOnClickListener(v -> {

            String date = etDailyDate.getText().toString().trim();

            if (date.isEmpty()) {
                toast("تاریخ را وارد کنید");
                return;
            }

            loadDailyReport(iddriver, date);
        });



        // The monthly button clears the views before loading; the daily button above does not.
        btnLoadMonthly.setOnClickListener(v -> {

            clearData();

            MonthItem selectedMonth = (MonthItem) spinnerMonth.getSelectedItem();
            String month = selectedMonth.getValue();

            String year = spinnerYear.getSelectedItem().toString();

            loadMonthlyReport(iddriver, month, year);
        });
        // Pressing Done on the keyboard checks that the date is complete, hides the keyboard, then
        // loads that day.
        etDailyDate.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) { // Action Done
                String date = etDailyDate.getText().toString().trim();

                // The watcher shapes the text as YYYY/MM/DD, which is 10 characters, so a shorter
                // string such as "1403/05/1" is still being typed.
                if (date.length() < 10) { // مثال: طول کامل YYYY/MM/DD
                    etDailyDate.setError("تاریخ را کامل وارد کنید");
                    return true;
                }

                // بستن کیبورد
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etDailyDate.getWindowToken(), 0);

                // بارگذاری گزارش روزانه
                loadDailyReport(iddriver, date);

                return true; // Action مصرف شد
            }
            return false;
        });
    }

    // ================= API =================

    private void loadDailyReport(String iddriver, String date) {

        // Posts action=daily_report with the driver id and date. On a success flag the body goes
        // to parseDailyResponse; otherwise the server message, or a default text, is shown. Volley
        // runs these listeners on the main thread, so they can update views directly.
        showLoading(true);

        StringRequest request = new StringRequest(
                Request.Method.POST,
                API_URL,

                response -> {

                    showLoading(false);

                    try {

                        JSONObject root = new JSONObject(response);

                        // getBoolean throws if "success" is missing or not a boolean, and that is
                        // handled by the catch below like any other malformed reply.
                        if (root.getBoolean("success")) {

                            parseDailyResponse(root);

                        } else {

                            toast(root.optString("message", "خطا در دریافت گزارش"));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        toast("خطا در پردازش اطلاعات");
                    }

                },

                error -> {

                    showLoading(false);
                    toast("خطا در ارتباط با سرور");
                }
        ) {

            // Volley calls getParams when it builds the body, so iddriver and date are read from
            // the enclosing call's captured arguments.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("action", "daily_report");
                params.put("iddriver", iddriver);
                params.put("date", date);

                return params;
            }
        };

        // Each attempt starts with a 15-second timeout and is retried up to twice. With the
        // default multiplier of 1 the timeout doubles each time: 15 s, then 30 s, then 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(

                15000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Cancelling the earlier request keeps a slow reply from an older date or month from
        // overwriting this one. Volley delivers no callback for a cancelled request.
        if (reportRequest != null) reportRequest.cancel();
        reportRequest = request;
        VolleySingleton.getInstance(this)
                .addToRequestQueue(request);
    }

    private void loadMonthlyReport(String iddriver, String month, String year) {

        // Same flow as loadDailyReport, but sends action=monthly_report with the month code and
        // year, and hands a successful reply to parseMonthlyResponse.
        showLoading(true);

        StringRequest request = new StringRequest(
                Request.Method.POST,
                API_URL,

                response -> {

                    showLoading(false);

                    try {

                        JSONObject root = new JSONObject(response);

                        if (root.getBoolean("success")) {

                            parseMonthlyResponse(root);

                        } else {

                            toast(root.optString("message", "خطا در دریافت گزارش"));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        toast("خطا در پردازش اطلاعات");
                    }

                },

                error -> {

                    showLoading(false);
                    toast("خطا در ارتباط با سرور");
                }
        ) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("action", "monthly_report");
                params.put("iddriver", iddriver);
                params.put("month", month);
                params.put("year", year);

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(

                15000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // A daily request can cancel a monthly one and the reverse, because both share the
        // reportRequest field.
        if (reportRequest != null) reportRequest.cancel();
        reportRequest = request;
        VolleySingleton.getInstance(this)
                .addToRequestQueue(request);
    }

    /**
     * Expects "income", "trips" and "rating" objects plus a "trip_details" array. The three
     * objects are all fetched before any view is set, so if one is missing nothing changes. If
     * only trip_details is missing, the totals are shown but the list is left as it was.
     */
    private void parseDailyResponse(JSONObject root) {

        try {

            JSONObject income = root.getJSONObject("income");
            JSONObject trips = root.getJSONObject("trips");
            JSONObject rating = root.getJSONObject("rating");

            double totalIncome = income.optDouble("total_income", 0);
            double commission = income.optDouble("total_commission", 0);
            double tax = income.optDouble("total_tax", 0);

            // Net income is the gross minus commission and tax. For example, 100000 - (15000 +
            // 9000) = 76000. Missing amounts default to 0.
            double netIncome = totalIncome - (commission + tax);

            tvTotalIncome.setText(formatMoney(totalIncome));
            tvNetIncome.setText(formatMoney(netIncome));
            tvCommission.setText(formatMoney(commission));
            tvTax.setText(formatMoney(tax));

            tvCompletedTrips.setText(String.valueOf(trips.optInt("completed", 0)));
            tvCancelledByDriver.setText(String.valueOf(trips.optInt("cancelled_by_driver", 0)));
            tvCancelledByPassenger.setText(String.valueOf(trips.optInt("cancelled_by_passenger", 0)));

            double score = rating.optDouble("average", 0);

            tvAverageRating.setText("امتیاز: " + score);

            // ======= Load Trip Details =======
            JSONArray details = root.getJSONArray("trip_details");
            ArrayList<TripDetail> newTrips = new ArrayList<>();

            // Each trip's net amount is worked out the same way as the totals, from its own gross,
            // commission and tax fields.
            for (int i = 0; i < details.length(); i++) {
                JSONObject obj = details.getJSONObject(i);

                double mablagKol = obj.optDouble("mablag_kol", 0);
                double porsant = obj.optDouble("porsant_amount", 0);
                double maliat = obj.optDouble("maliat_amount", 0);
                double mablagNet = mablagKol - (porsant + maliat);

                newTrips.add(new TripDetail(
                        obj.optString("idsafar", "0"),
                        obj.optString("transaction_date", ""),
                        mablagKol,
                        mablagNet,
                        obj.optDouble("score", 0)
                ));
            }

            // Replaces the whole list, so trips from the previous report do not remain.
            adapter.updateList(newTrips);

        } catch (Exception e) {
            e.printStackTrace();
            toast("خطا در نمایش گزارش روزانه");
        }
    }

    /**
     * Parses the same fields as the daily report, then also draws the "daily_income" chart. If
     * that array is missing, the totals and list are already updated while the chart is not.
     */
    private void parseMonthlyResponse(JSONObject root) {

        try {

            JSONObject income = root.getJSONObject("income");
            JSONObject trips = root.getJSONObject("trips");
            JSONObject rating = root.getJSONObject("rating");

            double totalIncome = income.optDouble("total_income", 0);
            double commission = income.optDouble("total_commission", 0);
            double tax = income.optDouble("total_tax", 0);

            double netIncome = totalIncome - (commission + tax);

            tvTotalIncome.setText(formatMoney(totalIncome));
            tvNetIncome.setText(formatMoney(netIncome));
            tvCommission.setText(formatMoney(commission));
            tvTax.setText(formatMoney(tax));

            tvCompletedTrips.setText(String.valueOf(trips.optInt("completed", 0)));
            tvCancelledByDriver.setText(String.valueOf(trips.optInt("cancelled_by_driver", 0)));
            tvCancelledByPassenger.setText(String.valueOf(trips.optInt("cancelled_by_passenger", 0)));

            double score = rating.optDouble("average", 0);

            tvAverageRating.setText("امتیاز: " + score);

            // ================= Load Trip Details =================
            JSONArray details = root.getJSONArray("trip_details");
            ArrayList<TripDetail> newTrips = new ArrayList<>();

            // برای جلوگیری از تکرار سفرها
            HashSet<String> seenIds = new HashSet<>();

            // Trips are skipped when their idsafar was already seen. Ids 12, 12, 15 give two rows,
            // and the first row for an id wins. Entries without an idsafar all fall back to "0"
            // and collapse into a single row.
            for (int i = 0; i < details.length(); i++) {

                JSONObject obj = details.getJSONObject(i);
                String idSafar = obj.optString("idsafar", "0");

                // فقط اضافه کن اگر قبلاً نبوده
                if (!seenIds.contains(idSafar)) {

                    double mablagKol = obj.optDouble("mablag_kol", 0);
                    double porsant = obj.optDouble("porsant_amount", 0); // مبلغ کمیسیون
                    double maliat = obj.optDouble("maliat_amount", 0);   // مبلغ مالیات
                    double mablagNet = mablagKol - (porsant + maliat);

                    newTrips.add(new TripDetail(
                            idSafar,
                            obj.optString("transaction_date", ""),
                            mablagKol,
                            mablagNet,
                            obj.optDouble("score", 0)
                    ));
                    seenIds.add(idSafar); // ثبت سفر تا دیگر تکرار نشود
                }
            }

            // The list is replaced before the chart is built, so a chart error does not hold back
            // the list.
            adapter.updateList(newTrips);

            // ================= Load Chart =================
            setupChart(root.getJSONArray("daily_income"));

        } catch (Exception e) {
            e.printStackTrace();
            toast("خطا در نمایش گزارش ماهانه");
        }
    }

    // ================= Chart =================

    private void setupChart(JSONArray chartData) {

        // Each element's "daily_income" becomes one point. Its x is its array position plus one,
        // so the third element is plotted at x = 3 whatever day it names.
        try {

            ArrayList<Entry> entries = new ArrayList<>();

            for (int i = 0; i < chartData.length(); i++) {

                JSONObject obj = chartData.getJSONObject(i);

                double income = obj.optDouble("daily_income", 0);

                // The chart takes float values, so very large amounts lose precision in the cast.
                entries.add(new Entry(i + 1, (float) income));
            }

            LineDataSet dataSet = new LineDataSet(entries, "درآمد روزانه");

            dataSet.setColor(Color.parseColor("#3F51B5"));
            dataSet.setCircleColor(Color.parseColor("#3F51B5"));
            dataSet.setLineWidth(2.5f);
            dataSet.setCircleRadius(4f);
            dataSet.setValueTextSize(10f);
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(Color.parseColor("#DDE3FF"));

            // Setting new data replaces whatever the chart showed for the previous month.
            lineChart.setData(new LineData(dataSet));

            Description desc = new Description();
            // Setting empty description text hides the chart's default description label.
            desc.setText("");

            lineChart.setDescription(desc);
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps x-axis labels on whole day numbers when zoomed in.
            xAxis.setGranularity(1f);

            lineChart.getAxisRight().setEnabled(false);

            lineChart.animateX(800);
            // invalidate redraws the chart with the new data and settings. Errors here are only
            // logged, so a bad entry leaves the chart as it was.
            lineChart.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================= UI =================

    private void clearData() {

        // Uses the same "ریال" suffix as formatMoney, so the zeroed text matches loaded values.
        tvTotalIncome.setText("0 ریال");
        tvNetIncome.setText("0 ریال");
        tvCommission.setText("0 ریال");
        tvTax.setText("0 ریال");

        tvCompletedTrips.setText("0");
        tvCancelledByDriver.setText("0");
        tvCancelledByPassenger.setText("0");

        tvAverageRating.setText("امتیاز: 0.0");

        adapter.updateList(new ArrayList<>());
        // clear removes the chart data, so the chart shows its no-data state until a monthly
        // report is parsed again.
        lineChart.clear();
    }

    private void showLoading(boolean show) {

        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ================= Helpers =================

    private String formatMoney(double amount) {

        // Groups thousands and drops decimals, rounding half-even. For example, 1234567.6 becomes
        // "1,234,568" and -5000 becomes "-5,000". The grouping character follows the default
        // locale.
        return new DecimalFormat("#,###").format(amount) + " ریال";
    }

    /**
     * Splits on '/', '.' or '-' and rebuilds the date zero-padded with '/', so "1403-5-2" becomes
     * "1403/05/02". Anything other than three numeric parts returns "".
     */
    public String formatToStandardDate(String input) {
        try {
            // جدا کردن اجزا
            String[] parts = input.split("[/.-]");
            if (parts.length != 3) return "";

            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);

            PersianDate pDate = new PersianDate();
            pDate.setShYear(year);
            pDate.setShMonth(month);
            pDate.setShDay(day);

            // The fields are read back from the PersianDate object rather than the parsed ints, so
            // the output is whatever that object holds after the three setters.
            return String.format("%04d/%02d/%02d",
                    pDate.getShYear(),
                    pDate.getShMonth(),
                    pDate.getShDay());

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Maps ASCII digits to Persian digits by index, so '3' - '0' = 3 picks '۳'. Other characters
     * pass through, and null gives "".
     */
    public String toPersianNumber(String s) {
        if (s == null) return "";

        char[] persianDigits = {'۰','۱','۲','۳','۴','۵','۶','۷','۸','۹'};
        StringBuilder result = new StringBuilder();

        for (char ch : s.toCharArray()) {
            if (ch >= '0' && ch <= '9') {
                result.append(persianDigits[ch - '0']);
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }
    /**
     * The reverse of toPersianNumber. It replaces Persian digits one at a time and leaves other
     * characters, including ASCII digits, unchanged.
     */
    public String toEnglishNumber(String text) {
        if (text == null) return "";
        return text.replace("۰", "0")
                .replace("۱", "1")
                .replace("۲", "2")
                .replace("۳", "3")
                .replace("۴", "4")
                .replace("۵", "5")
                .replace("۶", "6")
                .replace("۷", "7")
                .replace("۸", "8")
                .replace("۹", "9");
    }
    private void toast(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // ================= Date Watcher =================
    public class DateTextWatcher implements TextWatcher {

        /**
         * Guards against re-entry. setText inside afterTextChanged fires the watcher again, and
         * the nested call must return at once rather than loop.
         */
        private boolean isUpdating = false;
        private EditText editText;

        public DateTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (isUpdating) return;
            isUpdating = true;

            // فقط اعداد
            String numbers = s.toString().replaceAll("[^0-9]", "");
            StringBuilder result = new StringBuilder();

            // اعداد فارسی/فینگلیسی تبدیل نمی‌کنیم، فقط / اضافه کنیم
            if (numbers.length() > 0) {
                // Slashes are added only once digits go past them. "140305" becomes "1403/05",
                // "14031" becomes "1403/1", and "14030512" becomes "1403/05/12". Digits after the
                // eighth are dropped.
                result.append(numbers.substring(0, Math.min(numbers.length(), 4))); // سال
                if (numbers.length() > 4) {
                    result.append("/"); // جداکننده بعد از سال
                    result.append(numbers.substring(4, Math.min(numbers.length(), 6))); // ماه
                }
                if (numbers.length() > 6) {
                    result.append("/"); // جداکننده بعد از ماه
                    result.append(numbers.substring(6, Math.min(numbers.length(), 8))); // روز
                }
            }

            // The text is replaced in full, so the cursor is moved to the end. Editing in the
            // middle therefore always leaves the cursor at the end.
            editText.setText(result.toString());
            editText.setSelection(result.length());
            isUpdating = false;
        }
    }



    /**
     * Spinner item that pairs a display name with the two-digit month code sent to the server.
     */
    public class MonthItem {

        private String name;
        private String value;

        public MonthItem(String name, String value) {

            this.name = name;
            this.value = value;
        }

        public String getValue() {

            return value;
        }

        @Override
        public String toString() {

            // ArrayAdapter shows an item's toString, so the spinner lists names while getValue
            // carries the code.
            return name;
        }
    }
}
