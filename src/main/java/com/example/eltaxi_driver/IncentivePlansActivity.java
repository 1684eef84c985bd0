/*
 * Lists the incentive plans for the driver whose id is stored in Hawk under "user" and keeps that
 * list current. onCreate wires the views, reads the id, then asks IncentiveApiService for the
 * plans; the reply refills plansList for the adapter and toggles the active-plan warning, the
 * my-plan button and the empty message. Tapping a plan opens PlanDetailsActivity with its id, and
 * the button opens MyActivePlanActivity. Swipe-to-refresh and each return to the screen repeat the
 * same load.
 */
package com.example.eltaxi_driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class IncentivePlansActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvEmpty;
    private CardView cardActivePlanWarning;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton fabMyPlan;

    private IncentiveApiService apiService;
    private IncentivePlansAdapter adapter;
    /**
     * The adapter receives this same list object, which is later refilled in place, so it is
     * created once and never reassigned.
     */
    private List<IncentivePlan> plansList = new ArrayList<>();
    private String driverMelicod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive_plans);

        // Order matters: views and apiService must exist before the adapter is attached, and
        // driverMelicod must be read before loadPlans sends it.
        initViews();
        setupToolbar();
        setupRecyclerView();
        loadDriverInfo();
        loadPlans();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        tvEmpty = findViewById(R.id.tvEmpty);
        cardActivePlanWarning = findViewById(R.id.tvActivePlanWarning);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        fabMyPlan = findViewById(R.id.fabMyPlan);

        apiService = new IncentiveApiService(this);

        // A pull starts a fresh load; the refresh spinner is turned off in both callbacks of
        // loadPlans.
        swipeRefresh.setOnRefreshListener(() -> loadPlans());

        fabMyPlan.setOnClickListener(v -> {
            Intent intent = new Intent(IncentivePlansActivity.this, MyActivePlanActivity.class);
            startActivity(intent);
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("طرح‌های تشویقی");
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void setupRecyclerView() {
        adapter = new IncentivePlansAdapter(this, plansList, plan -> {
            // کلیک روی یک طرح
            Intent intent = new Intent(IncentivePlansActivity.this, PlanDetailsActivity.class);
            // Only the id is passed, under the extra key "plan_id".
            intent.putExtra("plan_id", plan.getId());
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadDriverInfo() {
        // دریافت اطلاعات راننده از Hawk
        Hawk.init(this).build();
        // Hawk must be built before this get, which returns null when nothing is stored under
        // "user".
        driverMelicod = Hawk.get("user");

    }

    private void loadPlans() {
        // Hides the list behind the progress bar until one of the callbacks restores it.
        showLoading(true);

        apiService.getAvailablePlans(driverMelicod, new IncentiveApiService.ApiCallback<IncentivePlansResponse>() {
            @Override
            public void onSuccess(IncentivePlansResponse response) {
                swipeRefresh.setRefreshing(false);
                showLoading(false);

                // A reply that parsed but reports failure leaves the previous list on screen and
                // only shows the server's message.
                if (response.isSuccess()) {
                    plansList.clear();
                    // A missing plans array counts as empty: the list is still cleared, so the
                    // empty message appears.
                    if (response.getPlans() != null) {
                        plansList.addAll(response.getPlans());
                    }

                    adapter.updatePlans(plansList);

                    // نمایش هشدار طرح فعال
                    if (response.isHasActivePlan()) {
                        // The warning card and the my-plan button always change together,
                        // following hasActivePlan.
                        cardActivePlanWarning.setVisibility(View.VISIBLE);
                        fabMyPlan.setVisibility(View.VISIBLE);
                    } else {
                        cardActivePlanWarning.setVisibility(View.GONE);
                        fabMyPlan.setVisibility(View.GONE);
                    }

                    if (plansList.isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("در حال حاضر طرح تشویقی فعالی وجود ندارد");
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(IncentivePlansActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                swipeRefresh.setRefreshing(false);
                showLoading(false);
                Toast.makeText(IncentivePlansActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * onResume also runs right after onCreate, so the first launch sends two list requests;
     * afterwards it reloads whenever the user comes back from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // رفرش کردن لیست وقتی کاربر به صفحه برمی‌گردد
        loadPlans();
    }
}
