/*
 * Binds the dialog_loading layout, whose LinearLayout root holds two text views, two images and a
 * set of plain View children: dots, pulse cycles and road lines. inflate builds the tree and hands
 * it to bind. bind looks up all fifteen children by id and throws NullPointerException naming the
 * first one absent, so a returned binding has every field set. The fields are final references
 * into that single tree. Any animation or text changes are applied to these views by callers after
 * binding.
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

public final class DialogLoadingBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the supplied view to LinearLayout, so another
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carIcon;

  /**
   * Typed as plain View, so this field binds whatever class the layout uses for this id. Only View
   * methods are available without a cast.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  /**
   * One of only two TextViews here. Text set on it is not fixed by this binding, only located.
   */
  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView locationPin;

  /**
   * The three pulse-cycle fields are plain Views like the dots. Each is located separately, so
   * removing any one from the layout makes bind fail.
   */
  @NonNull
  public final View pulseCycle1;

  @NonNull
  public final View pulseCycle2;

  @NonNull
  public final View pulseCycle3;

  /**
   * Four numbered road lines plus roadPath are all required. A layout with three road lines would
   * throw, naming the roadLine4 id.
   */
  @NonNull
  public final View roadLine1;

  @NonNull
  public final View roadLine2;

  @NonNull
  public final View roadLine3;

  @NonNull
  public final View roadLine4;

  @NonNull
  public final View roadPath;

  @NonNull
  public final TextView subText;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView carIcon,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull TextView loadingText,
      @NonNull ImageView locationPin, @NonNull View pulseCycle1, @NonNull View pulseCycle2,
      @NonNull View pulseCycle3, @NonNull View roadLine1, @NonNull View roadLine2,
      @NonNull View roadLine3, @NonNull View roadLine4, @NonNull View roadPath,
      @NonNull TextView subText) {
    this.rootView = rootView;
    this.carIcon = carIcon;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.loadingText = loadingText;
    this.locationPin = locationPin;
    this.pulseCycle1 = pulseCycle1;
    this.pulseCycle2 = pulseCycle2;
    this.pulseCycle3 = pulseCycle3;
    this.roadLine1 = roadLine1;
    this.roadLine2 = roadLine2;
    this.roadLine3 = roadLine3;
    this.roadLine4 = roadLine4;
    this.roadPath = roadPath;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout parameters. The caller decides where it is
    // shown, typically as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so the value passed to bind is
    // always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the absent child. Lookups run
      // alphabetically by field name. If carIcon and subText are both missing, carIcon is reported
      // and later children are not checked.
      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.locationPin;
      ImageView locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.pulseCycle1;
      View pulseCycle1 = ViewBindings.findChildViewById(rootView, id);
      if (pulseCycle1 == null) {
        break missingId;
      }

      id = R.id.pulseCycle2;
      View pulseCycle2 = ViewBindings.findChildViewById(rootView, id);
      if (pulseCycle2 == null) {
        break missingId;
      }

      id = R.id.pulseCycle3;
      View pulseCycle3 = ViewBindings.findChildViewById(rootView, id);
      if (pulseCycle3 == null) {
        break missingId;
      }

      id = R.id.roadLine1;
      View roadLine1 = ViewBindings.findChildViewById(rootView, id);
      if (roadLine1 == null) {
        break missingId;
      }

      id = R.id.roadLine2;
      View roadLine2 = ViewBindings.findChildViewById(rootView, id);
      if (roadLine2 == null) {
        break missingId;
      }

      id = R.id.roadLine3;
      View roadLine3 = ViewBindings.findChildViewById(rootView, id);
      if (roadLine3 == null) {
        break missingId;
      }

      id = R.id.roadLine4;
      View roadLine4 = ViewBindings.findChildViewById(rootView, id);
      if (roadLine4 == null) {
        break missingId;
      }

      id = R.id.roadPath;
      View roadPath = ViewBindings.findChildViewById(rootView, id);
      if (roadPath == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast applies to the root
      // alone; child types were already fixed by the assignments above.
      return new DialogLoadingBinding((LinearLayout) rootView, carIcon, dot1, dot2, dot3,
          loadingText, locationPin, pulseCycle1, pulseCycle2, pulseCycle3, roadLine1, roadLine2,
          roadLine3, roadLine4, roadPath, subText);
    }
    // getResourceName expands id into its full package:type/name string, so the message identifies
    // the exact layout element that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
