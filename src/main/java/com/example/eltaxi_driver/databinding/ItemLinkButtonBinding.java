/*
 * Turns the item_link_button layout into typed references: a MaterialCardView root with a
 * description text, an icon image and a title text. Both inflate overloads inflate the layout,
 * attach it only when asked, and delegate to bind. Bind resolves the three children in a fixed
 * order. It returns the binding only when all are found, and otherwise throws naming the first
 * missing one.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemLinkButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView linkDescription;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkTitle;

  private ItemLinkButtonBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView linkDescription, @NonNull ImageView linkIcon,
      @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkDescription = linkDescription;
    this.linkIcon = linkIcon;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only supplies layout parameters. The manual addView below
    // does the attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkButtonBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and lands on the throw. Because id is overwritten
    // just before each search, it identifies the failed view: a missing linkIcon leaves id at
    // R.id.linkIcon, and linkTitle is never searched.
    missingId: {
      id = R.id.linkDescription;
      TextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.linkIcon;
      // The generic lookup is cast to ImageView by this assignment. A view with this id of another
      // type throws ClassCastException rather than being reported as missing.
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // The root is assumed to be a MaterialCardView; a different root type throws
      // ClassCastException here, after all three children were found.
      return new ItemLinkButtonBinding((MaterialCardView) rootView, linkDescription, linkIcon,
          linkTitle);
    }
    // The resource name of the failed id goes into the message, giving a readable id name instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
