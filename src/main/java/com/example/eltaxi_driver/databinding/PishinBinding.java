/*
 * Binds the pishin layout, whose root is a ConstraintLayout containing an ImageButton, a
 * RecyclerView and a TextView, to typed fields. The inflate methods create the tree and pass its
 * root to bind, which finds each child by ID and throws a NullPointerException naming the first
 * one absent.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class PishinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * Refers to the same object as rootView, giving the root a public typed handle.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recpishine;

  @NonNull
  public final TextView textView16;

  private PishinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recpishine,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.back = back;
    this.main = main;
    this.recpishine = recpishine;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PishinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PishinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching happens below so that bind
    // receives the layout root rather than the parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pishin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PishinBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is not searched for, since the lookup looks only among its children. It is cast
      // directly, and a root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recpishine;
      RecyclerView recpishine = ViewBindings.findChildViewById(rootView, id);
      if (recpishine == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      return new PishinBinding((ConstraintLayout) rootView, back, main, recpishine, textView16);
    }
    // Reached only when a lookup breaks out. With recpishine missing, id still holds
    // R.id.recpishine and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
