/*
 * Gives typed access to the views of the pm layout: a CoordinatorLayout root containing six
 * Buttons, a LinearLayout, a HorizontalScrollView, a CardView, an EditText, two ImageButtons, a
 * RecyclerView and a TextView. Both inflate methods build the tree and hand its root to bind. bind
 * collects fourteen children by ID in a fixed order, reuses the root as main, and passes
 * everything to the private constructor. Any absent child aborts binding with a
 * NullPointerException naming that child's resource.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;

public final class PmBinding implements ViewBinding {
  /**
   * Root of the tree. main holds the same object, so both name one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The six btnQuick fields are separate views with the IDs btn_quick_1 to btn_quick_6. bind
   * requires all six, so a layout with fewer fails to bind.
   */
  @NonNull
  public final Button btnQuick1;

  @NonNull
  public final Button btnQuick2;

  @NonNull
  public final Button btnQuick3;

  @NonNull
  public final Button btnQuick4;

  @NonNull
  public final Button btnQuick5;

  @NonNull
  public final Button btnQuick6;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final EditText editTextText5;

  @NonNull
  public final ImageButton exitbtn;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageButton imageButton7;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final LinearLayout quickButtonsContainer;

  @NonNull
  public final RecyclerView recpm;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances are built only by bind after every view has been found, and no argument
   * reaching it is null.
   */
  private PmBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnQuick1,
      @NonNull Button btnQuick2, @NonNull Button btnQuick3, @NonNull Button btnQuick4,
      @NonNull Button btnQuick5, @NonNull Button btnQuick6, @NonNull CardView cardView2,
      @NonNull EditText editTextText5, @NonNull ImageButton exitbtn,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageButton imageButton7,
      @NonNull CoordinatorLayout main, @NonNull LinearLayout quickButtonsContainer,
      @NonNull RecyclerView recpm, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnQuick1 = btnQuick1;
    this.btnQuick2 = btnQuick2;
    this.btnQuick3 = btnQuick3;
    this.btnQuick4 = btnQuick4;
    this.btnQuick5 = btnQuick5;
    this.btnQuick6 = btnQuick6;
    this.cardView2 = cardView2;
    this.editTextText5 = editTextText5;
    this.exitbtn = exitbtn;
    this.horizontalScrollView = horizontalScrollView;
    this.imageButton7 = imageButton7;
    this.main = main;
    this.quickButtonsContainer = quickButtonsContainer;
    this.recpm = recpm;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is held back here so that inflate returns the layout root, which bind needs.
    // When attaching is requested, the root is added to parent afterwards, and parent must then
    // not be null.
    View root = inflater.inflate(R.layout.pm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, on a break, it names the view that failed.
      // With btn_quick_3 and recpm both missing, the error reports btn_quick_3 because it is
      // checked first.
      id = R.id.btn_quick_1;
      Button btnQuick1 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1 == null) {
        break missingId;
      }

      id = R.id.btn_quick_2;
      Button btnQuick2 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick2 == null) {
        break missingId;
      }

      id = R.id.btn_quick_3;
      Button btnQuick3 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick3 == null) {
        break missingId;
      }

      id = R.id.btn_quick_4;
      Button btnQuick4 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick4 == null) {
        break missingId;
      }

      id = R.id.btn_quick_5;
      Button btnQuick5 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick5 == null) {
        break missingId;
      }

      id = R.id.btn_quick_6;
      Button btnQuick6 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick6 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.editTextText5;
      EditText editTextText5 = ViewBindings.findChildViewById(rootView, id);
      if (editTextText5 == null) {
        break missingId;
      }

      id = R.id.exitbtn;
      ImageButton exitbtn = ViewBindings.findChildViewById(rootView, id);
      if (exitbtn == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageButton7;
      ImageButton imageButton7 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton7 == null) {
        break missingId;
      }

      // main is the root itself rather than a child, so it is cast instead of looked up. It needs
      // no null check and leaves id unchanged. A root of another type fails here with a
      // ClassCastException once the first eleven lookups have passed.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.quick_buttons_container;
      LinearLayout quickButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickButtonsContainer == null) {
        break missingId;
      }

      id = R.id.recpm;
      RecyclerView recpm = ViewBindings.findChildViewById(rootView, id);
      if (recpm == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The rootView and main arguments are the same CoordinatorLayout. This second cast cannot
      // fail, because the cast of main above already succeeded.
      return new PmBinding((CoordinatorLayout) rootView, btnQuick1, btnQuick2, btnQuick3, btnQuick4,
          btnQuick5, btnQuick6, cardView2, editTextText5, exitbtn, horizontalScrollView,
          imageButton7, main, quickButtonsContainer, recpm, textView2);
    }
    // getResourceName gives the ID's full name, so a missing recpm yields a message ending
    // com.example.eltaxi_driver:id/recpm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
