/*
 * Gives the performance report screen typed references to its views, so the activity does not look
 * each one up by id. Both inflate methods build the tree from R.layout.activity_performance_report
 * and pass its root to bind. bind looks up every required child in a fixed order and creates the
 * binding only when all of them are found. The first missing id ends the search and becomes a
 * NullPointerException that names that resource. Every field is final and points into the single
 * tree that getRoot returns, so one binding belongs to one inflated layout.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityPerformanceReportBinding implements ViewBinding {
  /**
   * Holds the layout root. bind casts it to CoordinatorLayout only after every child lookup has
   * succeeded, so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLoadDaily;

  @NonNull
  public final MaterialButton btnLoadMonthly;

  @NonNull
  public final MaterialCardView cardChart;

  @NonNull
  public final TextInputEditText etDailyDate;

  @NonNull
  public final LinearLayout layoutDailySelector;

  @NonNull
  public final LinearLayout layoutMonthlySelector;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerTrips;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYear;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAverageRating;

  @NonNull
  public final TextView tvCancelledByDriver;

  @NonNull
  public final TextView tvCancelledByPassenger;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvCompletedTrips;

  @NonNull
  public final TextView tvNetIncome;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null. The constructor itself stores the arguments without checking them.
   */
  private ActivityPerformanceReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLoadDaily, @NonNull MaterialButton btnLoadMonthly,
      @NonNull MaterialCardView cardChart, @NonNull TextInputEditText etDailyDate,
      @NonNull LinearLayout layoutDailySelector, @NonNull LinearLayout layoutMonthlySelector,
      @NonNull LineChart lineChart, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerTrips, @NonNull Spinner spinnerMonth,
      @NonNull Spinner spinnerYear, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAverageRating, @NonNull TextView tvCancelledByDriver,
      @NonNull TextView tvCancelledByPassenger, @NonNull TextView tvCommission,
      @NonNull TextView tvCompletedTrips, @NonNull TextView tvNetIncome, @NonNull TextView tvTax,
      @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnLoadDaily = btnLoadDaily;
    this.btnLoadMonthly = btnLoadMonthly;
    this.cardChart = cardChart;
    this.etDailyDate = etDailyDate;
    this.layoutDailySelector = layoutDailySelector;
    this.layoutMonthlySelector = layoutMonthlySelector;
    this.lineChart = lineChart;
    this.progressBar = progressBar;
    this.recyclerTrips = recyclerTrips;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYear = spinnerYear;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAverageRating = tvAverageRating;
    this.tvCancelledByDriver = tvCancelledByDriver;
    this.tvCancelledByPassenger = tvCancelledByPassenger;
    this.tvCommission = tvCommission;
    this.tvCompletedTrips = tvCompletedTrips;
    this.tvNetIncome = tvNetIncome;
    this.tvTax = tvTax;
    this.tvTotalIncome = tvTotalIncome;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to CoordinatorLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to be resolved against, and the
   * view stays unattached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityPerformanceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityPerformanceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only supplies layout params and the
    // returned view is the layout root, not the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_performance_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree that was inflated elsewhere. Lookups follow field order, and only the
   * first absent view is reported. For example, if both tvTax and tvTotalIncome were missing, the
   * message would name tvTax, because it is checked first.
   */
  @NonNull
  public static ActivityPerformanceReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.btnLoadDaily;
      // The generic result is cast to the declared type at this assignment. A view with the right
      // id but an unrelated class throws ClassCastException here instead of reaching the null
      // check.
      MaterialButton btnLoadDaily = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadDaily == null) {
        break missingId;
      }

      id = R.id.btnLoadMonthly;
      MaterialButton btnLoadMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMonthly == null) {
        break missingId;
      }

      id = R.id.cardChart;
      MaterialCardView cardChart = ViewBindings.findChildViewById(rootView, id);
      if (cardChart == null) {
        break missingId;
      }

      id = R.id.etDailyDate;
      TextInputEditText etDailyDate = ViewBindings.findChildViewById(rootView, id);
      if (etDailyDate == null) {
        break missingId;
      }

      id = R.id.layoutDailySelector;
      LinearLayout layoutDailySelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailySelector == null) {
        break missingId;
      }

      id = R.id.layoutMonthlySelector;
      LinearLayout layoutMonthlySelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthlySelector == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerTrips;
      RecyclerView recyclerTrips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrips == null) {
        break missingId;
      }

      id = R.id.spinnerMonth;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinnerYear;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAverageRating;
      TextView tvAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageRating == null) {
        break missingId;
      }

      id = R.id.tvCancelledByDriver;
      TextView tvCancelledByDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledByDriver == null) {
        break missingId;
      }

      id = R.id.tvCancelledByPassenger;
      TextView tvCancelledByPassenger = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelledByPassenger == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvCompletedTrips;
      TextView tvCompletedTrips = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTrips == null) {
        break missingId;
      }

      id = R.id.tvNetIncome;
      TextView tvNetIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvNetIncome == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // The local names match the constructor parameters one for one. The order here must follow
      // the constructor's parameter order, because many of them share the type TextView and would
      // not be caught if swapped.
      return new ActivityPerformanceReportBinding((CoordinatorLayout) rootView, btnLoadDaily,
          btnLoadMonthly, cardChart, etDailyDate, layoutDailySelector, layoutMonthlySelector,
          lineChart, progressBar, recyclerTrips, spinnerMonth, spinnerYear, tabLayout, toolbar,
          tvAverageRating, tvCancelledByDriver, tvCancelledByPassenger, tvCommission,
          tvCompletedTrips, tvNetIncome, tvTax, tvTotalIncome);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException matches the @NonNull contract of every field. The message carries
    // the name of the view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
