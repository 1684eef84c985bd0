/*
 * Turns the item_ticket layout into typed references: a CardView root, six TextViews and one plain
 * View named viewStatus. The inflate overloads inflate the layout, attach it only on request, and
 * pass the root to bind. Bind resolves the seven children in a fixed order. It builds the binding
 * only when all are found, and otherwise throws naming the first absent one.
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

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvTicketBakhsh;

  @NonNull
  public final TextView tvTicketDate;

  @NonNull
  public final TextView tvTicketId;

  @NonNull
  public final TextView tvTicketModel;

  @NonNull
  public final TextView tvTicketPreview;

  @NonNull
  public final TextView tvTicketTitle;

  /**
   * Typed as a plain View, so whatever widget carries this id in the layout is accepted without a
   * type check.
   */
  @NonNull
  public final View viewStatus;

  /**
   * Private and called only from bind after every lookup succeeded, so no field of an instance is
   * null.
   */
  private ItemTicketBinding(@NonNull CardView rootView, @NonNull TextView tvTicketBakhsh,
      @NonNull TextView tvTicketDate, @NonNull TextView tvTicketId,
      @NonNull TextView tvTicketModel, @NonNull TextView tvTicketPreview,
      @NonNull TextView tvTicketTitle, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.tvTicketBakhsh = tvTicketBakhsh;
    this.tvTicketDate = tvTicketDate;
    this.tvTicketId = tvTicketId;
    this.tvTicketModel = tvTicketModel;
    this.tvTicketPreview = tvTicketPreview;
    this.tvTicketTitle = tvTicketTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent set the root's layout parameters without adding it. The addView
    // below attaches, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the failed view.
    // For example, a missing tvTicketModel leaves id at R.id.tvTicketModel after the first three
    // succeed, and the later lookups are skipped.
    missingId: {
      id = R.id.tvTicketBakhsh;
      // The variable's type drives the generic cast. A view with this id that is not a TextView
      // throws ClassCastException here instead of being reported as missing.
      TextView tvTicketBakhsh = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketBakhsh == null) {
        break missingId;
      }

      id = R.id.tvTicketDate;
      TextView tvTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDate == null) {
        break missingId;
      }

      id = R.id.tvTicketId;
      TextView tvTicketId = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketId == null) {
        break missingId;
      }

      id = R.id.tvTicketModel;
      TextView tvTicketModel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketModel == null) {
        break missingId;
      }

      id = R.id.tvTicketPreview;
      TextView tvTicketPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPreview == null) {
        break missingId;
      }

      id = R.id.tvTicketTitle;
      TextView tvTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitle == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      // Asked for as a plain View, so this lookup can only fail by being absent, never by its
      // type.
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root must be a CardView; another root type throws ClassCastException at this cast.
      return new ItemTicketBinding((CardView) rootView, tvTicketBakhsh, tvTicketDate, tvTicketId,
          tvTicketModel, tvTicketPreview, tvTicketTitle, viewStatus);
    }
    // Turns the failed integer id into its resource name so the error text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
