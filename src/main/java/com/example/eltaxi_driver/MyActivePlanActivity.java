/*
 * Loads the driver's plan in two steps and keeps the screen in step with them. onCreate reads the
 * driver id from Hawk, then loadActivePlan fetches the enrollment. On success the terms are drawn
 * at once and loadProgress follows; with no plan, the cards hide and tvNoPlan shows.
 * activeEnrollment is shared state: loading sets it, and the cancel dialog reads its title. A
 * confirmed cancel posts the request and then reruns the whole load. Pull-to-refresh reruns the
 * same chain, and stopLoading ends both the full-screen spinner and the swipe indicator.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Screen for the driver's current enrolled plan: its terms from get_my_active_plan, its progress
 * from get_plan_progress, and cancelling the enrollment.
 */
public class MyActivePlanActivity extends AppCompatActivity  {

    private ProgressBar progressBarLoading;
    private SwipeRefreshLayout swipeRefresh;
    private CardView cardPlanInfo, cardProgress, cardReward, cardTimeLimit;
    private TextView tvPlanTitle, tvPlanDescription;
    private TextView tvProgress, tvProgressPercentage;
    private TextView tvRewardType, tvRewardValue, tvRewardInfo;
    private TextView tvTimeRange, tvDaysOfWeek;
    private TextView tvRemainingTrips, tvDeadline, tvEnrolledDate;
    private TextView tvTargetType, tvTargetValue, tvCommissionInfo, tvDiscountInfo;
    private Button btnViewHistory, btnCancelEnrollment;
    private TextView tvNoPlan;
    private ProgressBar progressBarPlan;
    private ImageView ivRewardIcon;

    private IncentiveApiService apiService;

    /**
     * Set by loadActivePlan and null when the server reports no plan. The cancel button that reads
     * it is shown only together with the plan cards.
     */
    private DriverEnrollment activeEnrollment;
    /**
     * The Hawk "user" value, sent with every request this screen makes.
     */
    private String driverMelicod;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active_plan);

        initViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("طرح فعال من");
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Hawk must be initialised before Hawk.get can read the stored driver id.
        Hawk.init(this).build();
        driverMelicod = Hawk.get("user");
        apiService = new IncentiveApiService(this);

        swipeRefresh.setOnRefreshListener(this::loadActivePlan);
        btnCancelEnrollment.setOnClickListener(v -> showCancelConfirmation());
        btnViewHistory.setOnClickListener(v -> startActivity(new Intent(this, Pishin.class)));

        // The full-screen spinner is only for the first load and for cancel. Refreshes show the
        // swipe indicator, and stopLoading clears both.
        progressBarLoading.setVisibility(View.VISIBLE);
        loadActivePlan();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBarLoading = findViewById(R.id.progressBarLoading);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        cardPlanInfo = findViewById(R.id.cardPlanInfo);
        cardProgress = findViewById(R.id.cardProgress);
        cardReward = findViewById(R.id.cardReward);
        cardTimeLimit = findViewById(R.id.cardTimeLimit);
        tvPlanTitle = findViewById(R.id.tvPlanTitle);
        tvPlanDescription = findViewById(R.id.tvPlanDescription);
        tvProgress = findViewById(R.id.tvProgress);
        tvProgressPercentage = findViewById(R.id.tvProgressPercentage);
        tvRewardType = findViewById(R.id.tvRewardType);
        tvRewardValue = findViewById(R.id.tvRewardValue);
        tvTimeRange = findViewById(R.id.tvTimeRange);
        tvDaysOfWeek = findViewById(R.id.tvDaysOfWeek);
        tvRemainingTrips = findViewById(R.id.tvRemainingTrips);
        tvDeadline = findViewById(R.id.tvDeadline);
        tvEnrolledDate = findViewById(R.id.tvEnrolledDate);
        tvTargetType = findViewById(R.id.tvTargetType);
        tvTargetValue = findViewById(R.id.tvTargetValue);
        tvCommissionInfo = findViewById(R.id.tvCommissionInfo);
        tvDiscountInfo = findViewById(R.id.tvDiscountInfo);
        btnViewHistory = findViewById(R.id.btnViewHistory);
        btnCancelEnrollment = findViewById(R.id.btnCancelEnrollment);
        tvNoPlan = findViewById(R.id.tvNoPlan);
        progressBarPlan = findViewById(R.id.progressBarPlan);
        ivRewardIcon = findViewById(R.id.ivRewardIcon);
    }

    /** The enrollment first, then its progress; no active plan shows tvNoPlan. */
    private void loadActivePlan() {
        apiService.getMyActivePlan(driverMelicod, new IncentiveApiService.ApiCallback<EnrollmentResponse>() {
            @Override
            public void onSuccess(EnrollmentResponse response) {
                // The terms are drawn from this first response while the spinners keep running.
                // loadProgress then overwrites only the progress fields.
                if (response.isSuccess() && response.getEnrollment() != null) {
                    activeEnrollment = response.getEnrollment();
                    showPlan(activeEnrollment);
                    loadProgress();
                } else {
                    // Cleared so that no earlier plan stays referenced once the server reports
                    // none.
                    activeEnrollment = null;
                    stopLoading();
                    showNoPlan(response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // On a network error the screen keeps whatever it showed before and only the toast
                // appears.
                stopLoading();
                Toast.makeText(MyActivePlanActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadProgress() {
        apiService.getPlanProgress(driverMelicod, new IncentiveApiService.ApiCallback<EnrollmentResponse>() {
            @Override
            public void onSuccess(EnrollmentResponse response) {
                // Loading stops before the check. If this response carries no enrollment, the
                // progress drawn from the first response stays on screen.
                stopLoading();
                if (response.isSuccess() && response.getEnrollment() != null) {
                    showProgress(response.getEnrollment());
                }
            }

            @Override
            public void onError(String error) {
                stopLoading();
                Toast.makeText(MyActivePlanActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void stopLoading() {
        progressBarLoading.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    private void showNoPlan(String message) {
        setPlanVisibility(View.GONE);
        tvNoPlan.setVisibility(View.VISIBLE);
        // Uses the server's message when it is non-empty, otherwise a fixed text.
        tvNoPlan.setText(message != null && !message.isEmpty() ? message : "در حال حاضر طرح فعالی ندارید");
    }

    /**
     * The cancel button is toggled with the cards, so it can only be pressed while a plan is
     * displayed.
     */
    private void setPlanVisibility(int visibility) {
        cardPlanInfo.setVisibility(visibility);
        cardProgress.setVisibility(visibility);
        cardReward.setVisibility(visibility);
        cardTimeLimit.setVisibility(visibility);
        btnCancelEnrollment.setVisibility(visibility);
    }

    private void showPlan(DriverEnrollment enrollment) {
        setPlanVisibility(View.VISIBLE);
        tvNoPlan.setVisibility(View.GONE);

        tvPlanTitle.setText(enrollment.getTitle());
        tvPlanDescription.setText(enrollment.getDescription());
        tvEnrolledDate.setText("تاریخ ثبت‌نام: " + toPersianDate(enrollment.getEnrollmentDate()));
        // A null or empty end date is shown as unlimited instead of a date.
        tvDeadline.setText(enrollment.getEndDate() != null && !enrollment.getEndDate().isEmpty()
                ? "مهلت: " + toPersianDate(enrollment.getEndDate()) : "مهلت: نامحدود");

        tvTargetType.setText(enrollment.getTargetTypeText());
        // Trip targets show a plain count. Other targets are formatted as money with grouping: for
        // example 1500000 shows as "1,500,000 تومان" in a locale that groups with commas. %,d
        // needs an integral value.
        tvTargetValue.setText("trip_count".equals(enrollment.getTargetType())
                ? enrollment.getTargetValue() + " سفر" : String.format("%,d تومان", enrollment.getTargetValue()));

        tvRewardType.setText(enrollment.getRewardTypeText());
        // The reward shows as days for zero_commission and as a percent for discount_code. Any
        // other type shows as money. The cast to long drops fractions: 2500.75 becomes "2,500
        // تومان".
        if ("zero_commission".equals(enrollment.getRewardType())) {
            tvRewardValue.setText(enrollment.getCommissionFreeDays() + " روز");
        } else if ("discount_code".equals(enrollment.getRewardType())) {
            tvRewardValue.setText(enrollment.getDiscountPercent() + "%");
        } else {
            tvRewardValue.setText(String.format("%,d تومان", (long) enrollment.getRewardValue()));
        }
        // The null check means the day count is an object value. The extra line appears only when
        // it is present.
        if ("zero_commission".equals(enrollment.getRewardType()) && enrollment.getCommissionFreeDays() != null) {
            tvCommissionInfo.setVisibility(View.VISIBLE);
            tvCommissionInfo.setText(String.format(
                    "پس از تکمیل طرح، به مدت %d روز بدون پورسانت کار خواهید کرد", enrollment.getCommissionFreeDays()));
        } else {
            tvCommissionInfo.setVisibility(View.GONE);
        }
        // The usage place is added on a new line only when it is non-null.
        if ("discount_code".equals(enrollment.getRewardType()) && enrollment.getDiscountCode() != null) {
            tvDiscountInfo.setVisibility(View.VISIBLE);
            tvDiscountInfo.setText("کد تخفیف: " + enrollment.getDiscountCode()
                    + (enrollment.getDiscountPlace() != null ? "\nمحل استفاده: " + enrollment.getDiscountPlace() : ""));
        } else {
            tvDiscountInfo.setVisibility(View.GONE);
        }

        // As on the plan's details: the time card only for a plan with hours, its days when given.
        if (enrollment.getStartTime() != null && enrollment.getEndTime() != null) {
            tvTimeRange.setText("ساعت: " + enrollment.getStartTime() + " تا " + enrollment.getEndTime());
            boolean hasDays = enrollment.getDaysOfWeek() != null && !enrollment.getDaysOfWeek().isEmpty();
            tvDaysOfWeek.setVisibility(hasDays ? View.VISIBLE : View.GONE);
            if (hasDays) tvDaysOfWeek.setText("روزهای: " + getDaysOfWeekText(enrollment.getDaysOfWeek()));
        } else {
            cardTimeLimit.setVisibility(View.GONE);
        }

        // Progress is first drawn from the enrollment itself, so the card is never empty while
        // loadProgress is running.
        showProgress(enrollment);
    }

    private void showProgress(DriverEnrollment enrollment) {
        tvProgress.setText(enrollment.getFormattedProgress());
        // The text rounds while the bar truncates: 66.7 shows "67%" but fills the bar to 66.
        tvProgressPercentage.setText(String.format(Locale.getDefault(), "%.0f%%", enrollment.getProgressPercent()));
        progressBarPlan.setProgress((int) enrollment.getProgressPercent());
        // Remaining trips are rounded by "%.0f", while remaining money is truncated by the cast to
        // long before grouping.
        tvRemainingTrips.setText("trip_count".equals(enrollment.getTargetType())
                ? String.format("%.0f سفر باقی‌مانده", enrollment.getRemaining())
                : String.format("%,d تومان باقی‌مانده", (long) enrollment.getRemaining()));
    }

    /** 1 (Saturday) … 7 (Friday), comma-separated. */
    private String getDaysOfWeekText(String daysOfWeek) {
        // Index 0 is empty so that day numbers 1 to 7 index the array directly. Numbers out of
        // range are skipped, and non-numeric entries make parseInt throw.
        String[] dayNames = {"", "شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};
        StringBuilder result = new StringBuilder();
        for (String day : daysOfWeek.split(",")) {
            int dayNum = Integer.parseInt(day.trim());
            if (dayNum >= 1 && dayNum <= 7) {
                // The separator goes only between names: "1, 7" gives the first and last names
                // joined by one Persian comma.
                if (result.length() > 0) result.append("، ");
                result.append(dayNames[dayNum]);
            }
        }
        return result.toString();
    }

    /** "yyyy-MM-dd[ HH:mm:ss]" as a Persian "Y/m/d" date; unparsable input is shown as it is. */
    private String toPersianDate(String date) {
        // Input under 10 characters gives an empty string rather than the raw text. Only the first
        // 10 characters, the Gregorian day, are parsed, so any time part is dropped.
        if (date == null || date.length() < 10) return "";
        try {
            return new PersianDateFormat("Y/m/d").format(
                    new PersianDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.substring(0, 10))));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The dialog names the plan from activeEnrollment. Cancellation runs only from the positive
     * button, and the negative button just dismisses.
     */
    private void showCancelConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("لغو ثبت‌نام")
                .setMessage("آیا از لغو ثبت‌نام در طرح «" + activeEnrollment.getTitle() + "» مطمئن هستید؟\n"
                        + "پیشرفت شما در این طرح از بین می‌رود.")
                .setPositiveButton("بله، لغو شود", (dialog, which) -> cancelEnrollment())
                .setNegativeButton("انصراف", null)
                .show();
    }

    private void cancelEnrollment() {
        // The button is disabled while the request runs, so repeated taps send only one
        // cancellation.
        btnCancelEnrollment.setEnabled(false);
        progressBarLoading.setVisibility(View.VISIBLE);
        apiService.cancelEnrollment(driverMelicod, new IncentiveApiService.ApiCallback<EnrollmentResponse>() {
            @Override
            public void onSuccess(EnrollmentResponse response) {
                btnCancelEnrollment.setEnabled(true);
                Toast.makeText(MyActivePlanActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                // The spinner stays visible, and the reload's stopLoading hides it. The reload
                // then shows either no plan or whatever plan the server still reports.
                loadActivePlan();
            }

            @Override
            public void onError(String error) {
                btnCancelEnrollment.setEnabled(true);
                // No reload follows an error, so the spinner is hidden here instead.
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(MyActivePlanActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
