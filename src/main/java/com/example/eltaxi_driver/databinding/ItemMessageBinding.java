/*
 * Turns the item_message layout into typed references: a LinearLayout root with one image and
 * three text views. Inflation ends in bind, which resolves the children in declaration order. Bind
 * either builds the binding with every field set or throws naming the first child it could not
 * find. The constructor is private, so bind is the only way an instance is made.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMessageType;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageDate;

  @NonNull
  public final TextView tvMessageSender;

  /**
   * Reached only from bind after all four lookups succeed, so every field of an instance refers to
   * a found view.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMessageType,
      @NonNull TextView tvMessageContent, @NonNull TextView tvMessageDate,
      @NonNull TextView tvMessageSender) {
    this.rootView = rootView;
    this.imgMessageType = imgMessageType;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageSender = tvMessageSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent with attach false, which resolves the root's layout parameters
    // against parent without adding it. Attaching happens below, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order imgMessageType, tvMessageContent, tvMessageDate, tvMessageSender,
    // and the first null one breaks out to the throw. For example, if only tvMessageSender is
    // absent, the first three are found, id ends at R.id.tvMessageSender, and that name appears in
    // the error.
    missingId: {
      id = R.id.imgMessageType;
      // The assignment fixes the generic return type. A view with this id that is not an ImageView
      // throws ClassCastException here, not the missing-view exception.
      ImageView imgMessageType = ViewBindings.findChildViewById(rootView, id);
      if (imgMessageType == null) {
        break missingId;
      }

      id = R.id.tvMessageContent;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tvMessageDate;
      TextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tvMessageSender;
      TextView tvMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSender == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException at this cast.
      return new ItemMessageBinding((LinearLayout) rootView, imgMessageType, tvMessageContent,
          tvMessageDate, tvMessageSender);
    }
    // The integer id kept from the failed lookup is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
