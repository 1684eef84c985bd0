/*
 * A reusable result dialog that the user can only close with its button. The constructor finds the
 * icon, title, message and button views once, and the setters change them in place, so one
 * instance can be filled again and shown again. setType sets the icon and the button tint from the
 * chosen type, and setConfirmButton replaces any earlier click action. show does nothing while the
 * dialog is already on screen.
 */
package com.example.eltaxi_driver;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

/**
 * A result dialog (layout dialog_message) whose icon and button colour follow its type. One
 * instance can be filled and shown again; each setter returns the dialog for chaining.
 */
public class MessageDialog {

    /**
     * Each type pairs an icon with a colour resource; setType resolves the colour against the
     * dialog's context.
     */
    public enum MessageType {
        SUCCESS(R.drawable.ic_success, R.color.success_color),
        ERROR(R.drawable.ic_error, R.color.error_color);

        final int icon;
        final int color;

        MessageType(int icon, int color) {
            this.icon = icon;
            this.color = color;
        }
    }

    private final Dialog dialog;
    private final ImageView dialogIcon;
    private final TextView dialogTitle, dialogMessage;
    private final MaterialButton confirmButton;

    public MessageDialog(Context context) {
        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);
        dialogIcon = dialog.findViewById(R.id.dialogIcon);
        dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogMessage = dialog.findViewById(R.id.dialogMessage);
        confirmButton = dialog.findViewById(R.id.confirmButton);
    }

    /**
     * Only the button is tinted; the title and message keep their layout colours.
     */
    public MessageDialog setType(MessageType type) {
        int color = ContextCompat.getColor(dialog.getContext(), type.color);
        dialogIcon.setImageResource(type.icon);
        confirmButton.setBackgroundTintList(ColorStateList.valueOf(color));
        return this;
    }

    public MessageDialog setTitle(String title) {
        dialogTitle.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        dialogMessage.setText(message);
        return this;
    }

    /**
     * The button closes the dialog, then runs the action.
     */
    public MessageDialog setConfirmButton(String text, Runnable action) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
        return this;
    }

    public void show() {
        // Calling show on a dialog already on screen leaves it as it is, so a second call does not
        // stack another window.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
