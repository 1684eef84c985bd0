/*
 * Turns the item_trip_detail layout into typed references: a MaterialCardView root with five
 * TextViews. Either inflate overload inflates the layout, adds it to a parent only when asked, and
 * hands the root to bind. Bind resolves the five children in a fixed order. It returns a complete
 * binding or throws naming the first child it could not find.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTripDetailBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvTripDate;

  @NonNull
  public final TextView tvTripId;

  @NonNull
  public final TextView tvTripNet;

  @NonNull
  public final TextView tvTripRate;

  @NonNull
  public final TextView tvTripTotal;

  /**
   * Private and reached only from bind after all five lookups succeed, so an instance never holds
   * a null view.
   */
  private ItemTripDetailBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvTripDate,
      @NonNull TextView tvTripId, @NonNull TextView tvTripNet, @NonNull TextView tvTripRate,
      @NonNull TextView tvTripTotal) {
    this.rootView = rootView;
    this.tvTripDate = tvTripDate;
    this.tvTripId = tvTripId;
    this.tvTripNet = tvTripNet;
    this.tvTripRate = tvTripRate;
    this.tvTripTotal = tvTripTotal;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent resolve the root's layout parameters without adding it. The addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripDetailBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // The lookups run in the order tvTripDate, tvTripId, tvTripNet, tvTripRate, tvTripTotal, and
    // the first null breaks out to the throw. With tvTripNet missing, id holds R.id.tvTripNet, and
    // the rate and total lookups are skipped.
    missingId: {
      id = R.id.tvTripDate;
      // The assignment sets the generic type, so a view with this id that is not a TextView throws
      // ClassCastException here instead of being reported as missing.
      TextView tvTripDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDate == null) {
        break missingId;
      }

      id = R.id.tvTripId;
      TextView tvTripId = ViewBindings.findChildViewById(rootView, id);
      if (tvTripId == null) {
        break missingId;
      }

      id = R.id.tvTripNet;
      TextView tvTripNet = ViewBindings.findChildViewById(rootView, id);
      if (tvTripNet == null) {
        break missingId;
      }

      id = R.id.tvTripRate;
      TextView tvTripRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTripRate == null) {
        break missingId;
      }

      id = R.id.tvTripTotal;
      TextView tvTripTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTripTotal == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; another type throws ClassCastException here, only
      // after all five children were found.
      return new ItemTripDetailBinding((MaterialCardView) rootView, tvTripDate, tvTripId, tvTripNet,
          tvTripRate, tvTripTotal);
    }
    // The failed integer id is turned into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
