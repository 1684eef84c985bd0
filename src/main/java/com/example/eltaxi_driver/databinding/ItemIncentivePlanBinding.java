/*
 * Turns the item_incentive_plan layout, whose root is a card, into typed references to the card
 * and its eleven TextViews. Inflation goes through the two-argument-plus-flag inflate, which adds
 * the root to a parent only on request and then calls bind. Bind casts the root first, then looks
 * up the eleven children one at a time in a fixed order. It stops at the first absent one and
 * throws with that view's resource name. Only a binding with every field found is ever built,
 * because the constructor is private and called only from bind.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class ItemIncentivePlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView. Bind assigns it from the root itself rather than
   * from a lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvRewardIcon;

  @NonNull
  public final TextView tvRewardType;

  @NonNull
  public final TextView tvRewardValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTargetType;

  @NonNull
  public final TextView tvTargetValue;

  @NonNull
  public final TextView tvTimeInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only from bind once every lookup has succeeded, so all twelve view fields
   * of an instance are non-null.
   */
  private ItemIncentivePlanBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView tvCompleted, @NonNull TextView tvDescription,
      @NonNull TextView tvParticipants, @NonNull TextView tvRewardIcon,
      @NonNull TextView tvRewardType, @NonNull TextView tvRewardValue,
      @NonNull TextView tvStatus, @NonNull TextView tvTargetType,
      @NonNull TextView tvTargetValue, @NonNull TextView tvTimeInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvCompleted = tvCompleted;
    this.tvDescription = tvDescription;
    this.tvParticipants = tvParticipants;
    this.tvRewardIcon = tvRewardIcon;
    this.tvRewardType = tvRewardType;
    this.tvRewardValue = tvRewardValue;
    this.tvStatus = tvStatus;
    this.tvTargetType = tvTargetType;
    this.tvTargetValue = tvTargetValue;
    this.tvTimeInfo = tvTimeInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncentivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncentivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply parent-based layout parameters
    // without adding the view. The explicit addView below does the attaching, so a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_incentive_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncentivePlanBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block id still holds the id
    // that failed. If tvCompleted through tvRewardValue are found but tvStatus is missing, the
    // message names tvStatus, and the remaining four lookups are never tried.
    missingId: {
      // The root is cast before any child lookup, so a root of the wrong type throws
      // ClassCastException before any missing child could be reported.
      CardView cardView = (CardView) rootView;

      id = R.id.tvCompleted;
      // The generic lookup returns whatever type the variable asks for. A view with this id that
      // is not a TextView fails with ClassCastException at this assignment instead of reaching the
      // missing-view path.
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      id = R.id.tvTimeInfo;
      TextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIncentivePlanBinding((CardView) rootView, cardView, tvCompleted, tvDescription,
          tvParticipants, tvRewardIcon, tvRewardType, tvRewardValue, tvStatus, tvTargetType,
          tvTargetValue, tvTimeInfo, tvTitle);
    }
    // Turns the stored integer id back into its full resource name, so the error text shows a
    // readable id such as the one for tvTitle rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
