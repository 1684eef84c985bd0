/*
 * Turns the item_transaction layout into typed references: a CardView root, a LinearLayout and
 * eight TextViews. Both inflate overloads end in bind, which resolves the nine children in a fixed
 * order. Bind returns the binding only when all are present, and otherwise throws naming the first
 * missing one. The ids in the layout use underscores, while the Java names here use camel case.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the other fields, which are TextViews, this one refers to the LinearLayout group
   * itself.
   */
  @NonNull
  public final LinearLayout layoutTransactionDetails;

  @NonNull
  public final TextView tvMablagKhales;

  @NonNull
  public final TextView tvMablagKol;

  @NonNull
  public final TextView tvMaliat;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPorsant;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionDescription;

  /**
   * Private and called only from bind once all nine lookups succeed, so every field of an instance
   * holds a found view.
   */
  private ItemTransactionBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutTransactionDetails, @NonNull TextView tvMablagKhales,
      @NonNull TextView tvMablagKol, @NonNull TextView tvMaliat,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPorsant,
      @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionDate,
      @NonNull TextView tvTransactionDescription) {
    this.rootView = rootView;
    this.layoutTransactionDetails = layoutTransactionDetails;
    this.tvMablagKhales = tvMablagKhales;
    this.tvMablagKol = tvMablagKol;
    this.tvMaliat = tvMaliat;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPorsant = tvPorsant;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionDescription = tvTransactionDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false, so it only shapes the root's layout parameters.
    // Attaching is the explicit addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below, and id still holds that lookup's id. For
    // example, if the first five views are found but tv_porsant is absent, id is R.id.tv_porsant,
    // and the three date, amount and description lookups are never run.
    missingId: {
      // The id is the underscore form from the layout, while the Java variable uses camel case.
      // Renaming an id in the layout means updating this line as well as the field.
      id = R.id.layout_transaction_details;
      // The generic lookup is cast to LinearLayout by this assignment. A view with this id of
      // another type throws ClassCastException here rather than reaching the missing-view path.
      LinearLayout layoutTransactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionDetails == null) {
        break missingId;
      }

      id = R.id.tv_mablag_khales;
      TextView tvMablagKhales = ViewBindings.findChildViewById(rootView, id);
      if (tvMablagKhales == null) {
        break missingId;
      }

      id = R.id.tv_mablag_kol;
      TextView tvMablagKol = ViewBindings.findChildViewById(rootView, id);
      if (tvMablagKol == null) {
        break missingId;
      }

      id = R.id.tv_maliat;
      TextView tvMaliat = ViewBindings.findChildViewById(rootView, id);
      if (tvMaliat == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_porsant;
      TextView tvPorsant = ViewBindings.findChildViewById(rootView, id);
      if (tvPorsant == null) {
        break missingId;
      }

      id = R.id.tv_transaction_amount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tv_transaction_date;
      TextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tv_transaction_description;
      TextView tvTransactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDescription == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException at this cast.
      return new ItemTransactionBinding((CardView) rootView, layoutTransactionDetails,
          tvMablagKhales, tvMablagKol, tvMaliat, tvPaymentMethod, tvPorsant, tvTransactionAmount,
          tvTransactionDate, tvTransactionDescription);
    }
    // The integer id from the failed step becomes its resource name, so the message shows the
    // underscore id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
