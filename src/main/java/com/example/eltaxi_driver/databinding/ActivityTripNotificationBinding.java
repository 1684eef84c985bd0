/*
 * Binds the trip notification layout, whose root is a LinearLayout, to the seven views the screen
 * uses. inflate creates the tree and bind resolves each child by its snake_case id, such as
 * R.id.tv_origin, into a camelCase field such as tvOrigin. If any id is absent, bind throws a
 * NullPointerException naming the first missing one instead of returning a partial binding.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityTripNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnReject;

  @NonNull
  public final CircularProgressIndicator progressTimer;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private ActivityTripNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnReject,
      @NonNull CircularProgressIndicator progressTimer, @NonNull TextView tvDestination,
      @NonNull TextView tvOrigin, @NonNull TextView tvPrice, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.progressTimer = progressTimer;
    this.tvDestination = tvDestination;
    this.tvOrigin = tvOrigin;
    this.tvPrice = tvPrice;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the LinearLayout root itself. It is added to parent
    // by hand only when requested, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_trip_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The order goes from the buttons to the timer text. If tv_price and tv_timer were both
    // missing, the error would name tv_price, since it is checked first.
    missingId: {
      id = R.id.btn_accept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      AppCompatButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.progress_timer;
      CircularProgressIndicator progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      id = R.id.tv_destination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, so a root of another type fails after all
      // seven children have been found.
      return new ActivityTripNotificationBinding((LinearLayout) rootView, btnAccept, btnReject,
          progressTimer, tvDestination, tvOrigin, tvPrice, tvTimer);
    }
    // Converts the failing int id into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
