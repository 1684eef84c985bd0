package com.example.eltaxi_driver;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Screen for the driver's current enrolled plan. onCreate only inflates activity_my_active_plan,
 * so none of the view fields are bound yet.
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

    private DriverEnrollment activeEnrollment;
    private String driverMelicod;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the AppCompat setup exists before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active_plan);

    }
}
