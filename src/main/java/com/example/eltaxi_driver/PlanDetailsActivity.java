/*
 * Shows one incentive plan to a driver and lets the driver enroll in it. onCreate binds the views,
 * reads the stored driver id and then fetches the plan by the "plan_id" extra. A successful fetch
 * fills the shared plan field, which displayPlanDetails renders and updateEnrollButton uses to
 * gate enrollment. Enrolling first asks for confirmation, then calls the API with the plan id and
 * driver id. Each failed load closes the screen, while a failed enrollment keeps it open and
 * re-enables the button.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class PlanDetailsActivity extends AppCompatActivity {

    private TextView tvTitle, tvDescription, tvRewardIcon, tvRewardType, tvRewardValue;
    private TextView tvTargetType, tvTargetValue, tvStartDate, tvEndDate;
    private TextView tvTimeRange, tvDaysOfWeek, tvParticipants, tvCompleted;
    private TextView tvStatusMessage, tvCommissionInfo, tvDiscountInfo;

    private Button btnEnroll;
    private ProgressBar progressBar;

    private CardView cardReward, cardTarget, cardTime, cardParticipants;
    private LinearLayout layoutCommission, layoutDiscount;

    private IncentiveApiService apiService;

    /**
     * Stays null until the details request succeeds; every display and enrollment method reads it
     * after that point.
     */
    IncentivePlan plan ;

    /**
     * Read from Hawk in loadDriverInfo and sent with both the details request and the enrollment
     * request.
     */
    String driverMelicod ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);

        // Views and apiService must exist before loadPlanData, since the request and its callbacks
        // use them.
        initViews();
        setupToolbar();

        // Runs before loadPlanData so that driverMelicod is already set when it is passed to
        // getPlanDetails.
        loadDriverInfo();

        loadPlanData();
    }

    private void initViews() {
        // TextViews
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        tvRewardIcon = findViewById(R.id.tvRewardIcon);
        tvRewardType = findViewById(R.id.tvRewardType);
        tvRewardValue = findViewById(R.id.tvRewardValue);
        tvTargetType = findViewById(R.id.tvTargetType);
        tvTargetValue = findViewById(R.id.tvTargetValue);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvTimeRange = findViewById(R.id.tvTimeRange);
        tvDaysOfWeek = findViewById(R.id.tvDaysOfWeek);
        tvParticipants = findViewById(R.id.tvParticipants);
        tvCompleted = findViewById(R.id.tvCompleted);
        tvStatusMessage = findViewById(R.id.tvStatusMessage);
        tvCommissionInfo = findViewById(R.id.tvCommissionInfo);
        tvDiscountInfo = findViewById(R.id.tvDiscountInfo);

        // Buttons
        btnEnroll = findViewById(R.id.btnEnroll);

        // ProgressBar
        progressBar = findViewById(R.id.progressBar);

        // CardViews
        cardReward = findViewById(R.id.cardReward);
        cardTarget = findViewById(R.id.cardTarget);
        cardTime = findViewById(R.id.cardTime);
        cardParticipants = findViewById(R.id.cardParticipants);

        // LinearLayouts
        layoutCommission = findViewById(R.id.layoutCommission);
        layoutDiscount = findViewById(R.id.layoutDiscount);

        // Created here, before loadPlanData runs, so the request in loadPlanData has a service to
        // call.
        apiService = new IncentiveApiService(this);

        // A confirmation dialog comes first, so a single tap never enrolls the driver on its own.
        btnEnroll.setOnClickListener(v -> showEnrollConfirmation());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("جزئیات طرح");
        }
        // The up arrow acts the same as the system back action.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadDriverInfo() {
        // Hawk must be initialised with a context before get can read anything it stores.
        Hawk.init(this).build() ;
        driverMelicod = Hawk.get("user") ;
    }

    private void loadPlanData() {
        // دریافت شناسه طرح از Intent
        int planId = getIntent().getIntExtra("plan_id", -1);

        if (planId == -1) {
            Toast.makeText(this, "شناسه طرح نامعتبر است", Toast.LENGTH_SHORT).show();
            // The screen cannot show anything without a plan id, so it closes at once instead of
            // sending a request.
            finish();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        apiService.getPlanDetails(planId, driverMelicod,
                new IncentiveApiService.ApiCallback<IncentivePlansResponse>() {
                    @Override
                    public void onSuccess(IncentivePlansResponse response) {
                        progressBar.setVisibility(View.GONE);

                        // A response counts only if it reports success and carries a plan; a
                        // success flag with a null plan is treated like "not found" and closes the
                        // screen.
                        if (response.isSuccess() && response.getPlan() != null) {
                            plan = response.getPlan();
                            displayPlanDetails();
                        } else {
                            Toast.makeText(PlanDetailsActivity.this, "اطلاعات طرح یافت نشد", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PlanDetailsActivity.this, error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Turns a server date into a Persian-calendar "Y/m/d" string. Null or empty input gives "",
     * and input that fails to parse is returned unchanged.
     */
    private String convertToPersianDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) return "";

        try {
            SimpleDateFormat sdf;

            // The parse pattern is chosen by a space: text with a space is read as date plus time,
            // text without one as a date only.
            if (dateStr.contains(" ")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            }

            Date date = sdf.parse(dateStr);
            if (date != null) {
                PersianDate persianDate = new PersianDate(date);
                return new PersianDateFormat("Y/m/d").format(persianDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Also reached when parse returns null, so the caller always receives some text to show.
        return dateStr;
    }

    private void displayPlanDetails() {
        // اطلاعات پایه
        tvTitle.setText(plan.getTitle());
        tvDescription.setText(plan.getDescription());

        // پاداش
        tvRewardIcon.setText(plan.getRewardIcon());
        tvRewardType.setText(plan.getRewardTypeText());
        tvRewardValue.setText(plan.getFormattedRewardValue());

        // هدف
        tvTargetType.setText(plan.getTargetTypeText());
        tvTargetValue.setText(plan.getFormattedTargetValue());

        // تاریخ‌ها
        if (plan.getStartDate() != null && !plan.getStartDate().isEmpty()) {
            String startDateShamsi = convertToPersianDate(plan.getStartDate());
            tvStartDate.setText("از: " + startDateShamsi);
        } else {
            tvStartDate.setText("از: نامحدود");
        }

        if (plan.getEndDate() != null && !plan.getEndDate().isEmpty()) {
            String endDateShamsi = convertToPersianDate(plan.getEndDate());
            tvEndDate.setText("تا: " + endDateShamsi);
        } else {
            tvEndDate.setText("تا: نامحدود");
        }

        // محدودیت زمانی
        if (plan.getStartTime() != null && plan.getEndTime() != null) {
            cardTime.setVisibility(View.VISIBLE);
            tvTimeRange.setText("ساعت: " + plan.getStartTime() + " تا " + plan.getEndTime());
            if (plan.getDaysOfWeek() != null && !plan.getDaysOfWeek().isEmpty()) {
                tvDaysOfWeek.setVisibility(View.VISIBLE);
                tvDaysOfWeek.setText("روزهای: " + getDaysOfWeekText(plan.getDaysOfWeek()));
            } else {
                tvDaysOfWeek.setVisibility(View.GONE);
            }
        } else {
            cardTime.setVisibility(View.GONE);
        }

        // ظرفیت
        if (plan.getMaxParticipants() != null && plan.getMaxParticipants() > 0) {
            cardParticipants.setVisibility(View.VISIBLE);
            tvParticipants.setText(String.format("ظرفیت: %d / %d نفر",
                    plan.getCurrentParticipants(), plan.getMaxParticipants()));

            // The completed-count line is shown only inside a visible participants card and only
            // when the count is above zero.
            if (plan.getCompletedCount() > 0) {
                tvCompleted.setVisibility(View.VISIBLE);
                tvCompleted.setText(plan.getCompletedCount() + " نفر این طرح را تکمیل کرده‌اند ✓");
            } else {
                tvCompleted.setVisibility(View.GONE);
            }
        } else {
            cardParticipants.setVisibility(View.GONE);
        }

        // نمایش اطلاعات اضافی برای پاداش بدون کارمزد
        if ("zero_commission".equals(plan.getRewardType()) && plan.getCommissionFreeDays() != null) {
            layoutCommission.setVisibility(View.VISIBLE);
            tvCommissionInfo.setText(String.format(
                    "پس از تکمیل طرح، به مدت %d روز بدون پورسانت کار خواهید کرد",
                    plan.getCommissionFreeDays()));
        } else {
            layoutCommission.setVisibility(View.GONE);
        }

        // نمایش اطلاعات کد تخفیف
        if ("discount_code".equals(plan.getRewardType()) && plan.getDiscountCode() != null) {
            layoutDiscount.setVisibility(View.VISIBLE);
            // The %.0f pattern drops decimals, so a percent of 15.0 is shown as "15" and the
            // doubled %% adds a literal percent sign.
            String discountInfo = String.format(
                    "کد تخفیف: %s\nمحل استفاده: %s\nدرصد تخفیف: %.0f%%",
                    plan.getDiscountCode(),
                    plan.getDiscountPlace() != null ? plan.getDiscountPlace() : "نامشخص",
                    plan.getDiscountPercent() != null ? plan.getDiscountPercent().doubleValue() : 0.0
            );
            tvDiscountInfo.setText(discountInfo);
        } else {
            layoutDiscount.setVisibility(View.GONE);
        }

        // دکمه ثبت‌نام
        updateEnrollButton();
    }

    /**
     * Sets the button text and status message from the plan's access and capacity flags, with
     * access checked first. A plan lacking both therefore shows the access message.
     */
    private void updateEnrollButton() {

        // The button starts disabled, and only the final branch, where both checks pass, enables
        // it.
        btnEnroll.setEnabled(false);
        tvStatusMessage.setVisibility(View.VISIBLE);


        Toast.makeText(this, plan.isHasCapacity() + ":zar<=and=>ac:" + plan.isHasAccess(), Toast.LENGTH_SHORT).show();


         if (!plan.isHasAccess()) {
            btnEnroll.setText("این طرح اختصاصی است");
            tvStatusMessage.setText("متأسفانه شما به این طرح دسترسی ندارید");
            tvStatusMessage.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
        } else if (!plan.isHasCapacity()) {
            btnEnroll.setText("ظرفیت تکمیل شده");
            tvStatusMessage.setText("ظرفیت این طرح تکمیل شده است");
            tvStatusMessage.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        } else {
            btnEnroll.setEnabled(true);
            tvStatusMessage.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            btnEnroll.setText("ثبت‌نام در این طرح");
            // In the enrollable case no status line is needed, so the message is hidden again
            // after being made visible above.
            tvStatusMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Converts a comma-separated list of day numbers into Persian day names joined by a Persian
     * comma. For input "1, 3,7", the trimmed values 1, 3 and 7 give the first, third and seventh
     * names.
     */
    private String getDaysOfWeekText(String daysOfWeek) {
        String[] days = daysOfWeek.split(",");
        StringBuilder result = new StringBuilder();
        // شماره روزها از ۱ (شنبه) تا ۷ (جمعه)؛ خانه صفر استفاده نمی‌شود
        String[] dayNames = {"", "شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};

        for (int i = 0; i < days.length; i++) {
            // Each piece must be an integer once trimmed, because parseInt throws on anything
            // else.
            int dayNum = Integer.parseInt(days[i].trim());
            // Numbers outside 1 to 7 are skipped silently, so the empty name at index zero is
            // never appended.
            if (dayNum >= 1 && dayNum <= 7) {
                // The separator goes before every name except the first, so the result has no
                // leading or trailing comma.
                if (result.length() > 0) result.append("، ");
                result.append(dayNames[dayNum]);
            }
        }
        return result.toString();
    }

    /**
     * The message warns that any plan the driver already has active will be cancelled. The
     * negative button has no listener, so it only dismisses the dialog.
     */
    private void showEnrollConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("تأیید ثبت‌نام")
                .setMessage("آیا مطمئن هستید که می‌خواهید در این طرح ثبت‌نام کنید؟\n\n" +
                        "توجه: در صورت داشتن طرح فعال قبلی، آن طرح لغو خواهد شد.")
                .setPositiveButton("بله، ثبت‌نام کن", (dialog, which) -> enrollInPlan())
                .setNegativeButton("انصراف", null)
                .show();
    }

    private void enrollInPlan() {
        // Disabled for as long as the request runs, which blocks repeated taps from sending
        // duplicate enrollments.
        btnEnroll.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        apiService.enrollInPlan(plan.getId(), driverMelicod,
                new IncentiveApiService.ApiCallback<EnrollmentResponse>() {
                    @Override
                    public void onSuccess(EnrollmentResponse response) {
                        progressBar.setVisibility(View.GONE);

                        // A success flag opens a result dialog. Otherwise the server message is
                        // shown and the button is enabled again so the driver can retry.
                        if (response.isSuccess()) {
                            new AlertDialog.Builder(PlanDetailsActivity.this)
                                    .setTitle("موفقیت")
                                    .setMessage(response.getMessage())
                                    .setPositiveButton("مشاهده طرح فعال", (dialog, which) -> {

                                        // finish does not stop the rest of this listener, so the
                                        // active-plan screen still starts and this screen is
                                        // removed behind it.
                                        finish();
                                        Intent intent = new Intent(PlanDetailsActivity.this, MyActivePlanActivity.class);
                                        startActivity(intent);

                                    })
                                    .setNegativeButton("بستن", (dialog, which) -> finish())
                                    .setCancelable(false)
                                    .show();
                        } else {
                            Toast.makeText(PlanDetailsActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                            btnEnroll.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        // A transport or API error leaves the screen open and enabled again,
                        // unlike a failed details load, which closes it.
                        btnEnroll.setEnabled(true);
                        Toast.makeText(PlanDetailsActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
