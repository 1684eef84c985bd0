/*
 * Gives the plan details screen typed access to the views of R.layout.activity_plan_details. The
 * inflate methods create that tree and hand it to bind, and bind may also be given a tree inflated
 * elsewhere. bind checks each of the 25 child ids in turn and builds the binding only when all of
 * them resolve. If one does not, the id of the first failure is turned into its resource name and
 * thrown as a NullPointerException. The finished object exposes the children as public final
 * fields and the CoordinatorLayout root through getRoot.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class ActivityPlanDetailsBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot. Its CoordinatorLayout type comes from
   * the cast in bind, so a root of another class throws ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnEnroll;

  @NonNull
  public final CardView cardParticipants;

  @NonNull
  public final CardView cardReward;

  @NonNull
  public final CardView cardTarget;

  @NonNull
  public final CardView cardTime;

  @NonNull
  public final LinearLayout layoutCommission;

  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the AppCompat Toolbar class. A MaterialToolbar in the layout would also fit, because
   * it extends this class, but a platform android.widget.Toolbar would not.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCommissionInfo;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvDaysOfWeek;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDiscountInfo;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvRewardIcon;

  @NonNull
  public final TextView tvRewardType;

  @NonNull
  public final TextView tvRewardValue;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStatusMessage;

  @NonNull
  public final TextView tvTargetType;

  @NonNull
  public final TextView tvTargetValue;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and only bind calls it, after confirming that each view is
   * non-null. It does no checking of its own, so its parameter order is the only link between each
   * view and its field.
   */
  private ActivityPlanDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnEnroll,
      @NonNull CardView cardParticipants, @NonNull CardView cardReward, @NonNull CardView cardTarget,
      @NonNull CardView cardTime, @NonNull LinearLayout layoutCommission,
      @NonNull LinearLayout layoutDiscount, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvCommissionInfo, @NonNull TextView tvCompleted,
      @NonNull TextView tvDaysOfWeek, @NonNull TextView tvDescription,
      @NonNull TextView tvDiscountInfo, @NonNull TextView tvEndDate,
      @NonNull TextView tvParticipants, @NonNull TextView tvRewardIcon,
      @NonNull TextView tvRewardType, @NonNull TextView tvRewardValue,
      @NonNull TextView tvStartDate, @NonNull TextView tvStatusMessage,
      @NonNull TextView tvTargetType, @NonNull TextView tvTargetValue,
      @NonNull TextView tvTimeRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.cardParticipants = cardParticipants;
    this.cardReward = cardReward;
    this.cardTarget = cardTarget;
    this.cardTime = cardTime;
    this.layoutCommission = layoutCommission;
    this.layoutDiscount = layoutDiscount;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvCommissionInfo = tvCommissionInfo;
    this.tvCompleted = tvCompleted;
    this.tvDaysOfWeek = tvDaysOfWeek;
    this.tvDescription = tvDescription;
    this.tvDiscountInfo = tvDiscountInfo;
    this.tvEndDate = tvEndDate;
    this.tvParticipants = tvParticipants;
    this.tvRewardIcon = tvRewardIcon;
    this.tvRewardType = tvRewardType;
    this.tvRewardValue = tvRewardValue;
    this.tvStartDate = tvStartDate;
    this.tvStatusMessage = tvStatusMessage;
    this.tvTargetType = tvTargetType;
    this.tvTargetValue = tvTargetValue;
    this.tvTimeRange = tvTimeRange;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the concrete CoordinatorLayout instead of plain View, through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes are not applied against any parent,
   * and the returned tree is detached until the caller places it.
   */
  @NonNull
  public static ActivityPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach (attachToRoot is false), so the result is always the
    // layout root. The parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_plan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. A layout missing a required view therefore
    // throws with its root already inside parent.
    return bind(root);
  }

  /**
   * Checks run in the order the fields are declared, and only the first missing one is reported.
   * For example, a layout missing tvEndDate and tvTitle reports tvEndDate, since tvTitle is
   * checked last.
   */
  @NonNull
  public static ActivityPlanDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.btnEnroll;
      // findChildViewById is generic, and the cast to Button happens at this assignment. A view
      // with this id that is not a Button throws ClassCastException instead of being treated as
      // missing.
      Button btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.cardParticipants;
      CardView cardParticipants = ViewBindings.findChildViewById(rootView, id);
      if (cardParticipants == null) {
        break missingId;
      }

      id = R.id.cardReward;
      CardView cardReward = ViewBindings.findChildViewById(rootView, id);
      if (cardReward == null) {
        break missingId;
      }

      id = R.id.cardTarget;
      CardView cardTarget = ViewBindings.findChildViewById(rootView, id);
      if (cardTarget == null) {
        break missingId;
      }

      id = R.id.cardTime;
      CardView cardTime = ViewBindings.findChildViewById(rootView, id);
      if (cardTime == null) {
        break missingId;
      }

      id = R.id.layoutCommission;
      LinearLayout layoutCommission = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommission == null) {
        break missingId;
      }

      id = R.id.layoutDiscount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCommissionInfo;
      TextView tvCommissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionInfo == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvDaysOfWeek;
      TextView tvDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountInfo;
      TextView tvDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountInfo == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvRewardIcon;
      TextView tvRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardIcon == null) {
        break missingId;
      }

      id = R.id.tvRewardType;
      TextView tvRewardType = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardType == null) {
        break missingId;
      }

      id = R.id.tvRewardValue;
      TextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardValue == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      id = R.id.tvTargetType;
      TextView tvTargetType = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetType == null) {
        break missingId;
      }

      id = R.id.tvTargetValue;
      TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValue == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments are passed positionally, and most of them are TextView. Reordering either this
      // list or the constructor's parameters would silently bind the wrong views to the fields.
      return new ActivityPlanDetailsBinding((CoordinatorLayout) rootView, btnEnroll, cardParticipants,
          cardReward, cardTarget, cardTime, layoutCommission, layoutDiscount, progressBar, toolbar,
          tvCommissionInfo, tvCompleted, tvDaysOfWeek, tvDescription, tvDiscountInfo, tvEndDate,
          tvParticipants, tvRewardIcon, tvRewardType, tvRewardValue, tvStartDate, tvStatusMessage,
          tvTargetType, tvTargetValue, tvTimeRange, tvTitle);
    }
    // getResourceName converts the int id into a package:type/entry string for the message. It is
    // reached only when a lookup has returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as NullPointerException, in line with the @NonNull fields. Nothing is
    // returned for a partial layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
