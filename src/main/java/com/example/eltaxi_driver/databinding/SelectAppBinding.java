/*
 * Holds typed references to the views of the select_app layout: a RelativeLayout root with two
 * circle views, a logo image, a subtitle text, a LinearLayout container and two AppCompatButtons.
 * Both inflate overloads end in bind, and callers can also call bind directly on a view tree that
 * is already inflated. bind resolves every field once before the private constructor runs, so a
 * returned instance never holds a null view.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class SelectAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View circle1;

  @NonNull
  public final View circle2;

  @NonNull
  public final AppCompatButton eltaxibutton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final AppCompatButton serviceschoolbutton;

  @NonNull
  public final TextView subtitleText;

  private SelectAppBinding(@NonNull RelativeLayout rootView, @NonNull View circle1,
      @NonNull View circle2, @NonNull AppCompatButton eltaxibutton,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout main,
      @NonNull LinearLayout mainContainer, @NonNull AppCompatButton serviceschoolbutton,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.eltaxibutton = eltaxibutton;
    this.logoImageView = logoImageView;
    this.main = main;
    this.mainContainer = mainContainer;
    this.serviceschoolbutton = serviceschoolbutton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // forced off here and done below, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.select_app, parent, false);
    if (attachToParent) {
      // This branch assumes a non-null parent; if attachToParent is true and parent is null, this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips construction, leaving id set to the view
    // that failed. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.circle1;
      View circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      View circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.eltaxibutton;
      AppCompatButton eltaxibutton = ViewBindings.findChildViewById(rootView, id);
      if (eltaxibutton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // main is not looked up: it is the root itself cast to RelativeLayout. A root of another
      // type throws ClassCastException here instead of the missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.serviceschoolbutton;
      AppCompatButton serviceschoolbutton = ViewBindings.findChildViewById(rootView, id);
      if (serviceschoolbutton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new SelectAppBinding((RelativeLayout) rootView, circle1, circle2, eltaxibutton,
          logoImageView, main, mainContainer, serviceschoolbutton, subtitleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // subtitle is reported by a name ending in id/subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
