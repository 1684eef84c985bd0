/*
 * Gives typed access to the views of the modelpishin layout, whose root is a CardView containing
 * two ConstraintLayouts, a CircleImageView, a Button and eight TextViews. Either inflate method
 * builds the view tree and passes its root to bind. bind can also wrap a tree inflated elsewhere.
 * It looks up every child by ID and hands them all to the private constructor, or stops with a
 * NullPointerException naming the first child that is absent.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ModelpishinBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private so callers reach it only through getRoot, which returns
   * it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is final and set once by the constructor, so after bind returns each one
   * refers to a view found under the root and is never null.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final CircleImageView picdriver;

  @NonNull
  public final Button setfactor;

  @NonNull
  public final TextView texprice;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textcar;

  @NonNull
  public final TextView textdriver;

  @NonNull
  public final TextView textmabda;

  @NonNull
  public final TextView textmaghsad;

  @NonNull
  public final TextView texttarikh;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument was found.
   */
  private ModelpishinBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull CircleImageView picdriver, @NonNull Button setfactor, @NonNull TextView texprice,
      @NonNull TextView textView25, @NonNull TextView textView28, @NonNull TextView textcar,
      @NonNull TextView textdriver, @NonNull TextView textmabda, @NonNull TextView textmaghsad,
      @NonNull TextView texttarikh) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.picdriver = picdriver;
    this.setfactor = setfactor;
    this.texprice = texprice;
    this.textView25 = textView25;
    this.textView28 = textView28;
    this.textcar = textcar;
    this.textdriver = textdriver;
    this.textmabda = textmabda;
    this.textmaghsad = textmaghsad;
    this.texttarikh = texttarikh;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelpishinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelpishinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so inflate returns the layout's own root rather than the
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.modelpishin, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelpishinBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // Checks run in this fixed order and id always holds the last ID tried, so when several
      // children are absent the exception names the earliest one. For example, with both texprice
      // and textcar missing it reports texprice.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.picdriver;
      CircleImageView picdriver = ViewBindings.findChildViewById(rootView, id);
      if (picdriver == null) {
        break missingId;
      }

      id = R.id.setfactor;
      Button setfactor = ViewBindings.findChildViewById(rootView, id);
      if (setfactor == null) {
        break missingId;
      }

      id = R.id.texprice;
      TextView texprice = ViewBindings.findChildViewById(rootView, id);
      if (texprice == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textcar;
      TextView textcar = ViewBindings.findChildViewById(rootView, id);
      if (textcar == null) {
        break missingId;
      }

      id = R.id.textdriver;
      TextView textdriver = ViewBindings.findChildViewById(rootView, id);
      if (textdriver == null) {
        break missingId;
      }

      id = R.id.textmabda;
      TextView textmabda = ViewBindings.findChildViewById(rootView, id);
      if (textmabda == null) {
        break missingId;
      }

      id = R.id.textmaghsad;
      TextView textmaghsad = ViewBindings.findChildViewById(rootView, id);
      if (textmaghsad == null) {
        break missingId;
      }

      id = R.id.texttarikh;
      TextView texttarikh = ViewBindings.findChildViewById(rootView, id);
      if (texttarikh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ModelpishinBinding((CardView) rootView, constraintLayout, constraintLayout2,
          picdriver, setfactor, texprice, textView25, textView28, textcar, textdriver, textmabda,
          textmaghsad, texttarikh);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name, so
    // for a missing texprice the message ends with com.example.eltaxi_driver:id/texprice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
