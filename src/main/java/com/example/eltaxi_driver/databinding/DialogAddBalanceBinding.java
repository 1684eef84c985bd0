/*
 * Binds the dialog_add_balance layout: a LinearLayout root holding an amount input field and a
 * submit button. inflate creates the view tree and passes it to bind, which finds both children by
 * id and throws NullPointerException naming the first one absent. A returned binding therefore
 * always has both fields set.
 */
package com.example.eltaxi_driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.eltaxi_driver.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAddBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final Button submitButton;

  private DialogAddBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText amountInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent and no container layout parameters, so the caller attaches it, for
    // instance as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating keeps the return value the new root rather than the
    // parent. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_add_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Resource ids here are snake_case (amount_input, submit_button), while the fields use
      // camelCase. Renaming an id in the layout changes the R.id constant this line needs.
      id = R.id.amount_input;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new DialogAddBalanceBinding((LinearLayout) rootView, amountInput, submitButton);
    }
    // id still holds whichever of the two lookups failed. If amount_input is absent, submit_button
    // is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
