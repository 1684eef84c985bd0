package com.example.eltaxi_driver;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.example.eltaxi_driver.databinding.DialogLoadingBinding;

/**
 * A waiting dialog (layout dialog_loading) that the user cannot cancel; it shows a message until
 * dismiss is called.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final DialogLoadingBinding binding;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.TransparentDialog);
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(dialog.getContext()));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
    }

    public void show(String message) {
        binding.loadingText.setText(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
