/*
 * Handles Send in the forgot-password dialog: an empty field shows the failure message at once,
 * otherwise the typed text starts a background reset request.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.miralio.mobi54572158872.R;

final class ForgotPasswordSendListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener forgotPasswordListener;
    final EditText emailInput;
    final AlertDialog.Builder dialogBuilder;

    ForgotPasswordSendListener(ForgotPasswordClickListener listener, EditText email, AlertDialog.Builder builder) {
        forgotPasswordListener = listener;
        emailInput = email;
        dialogBuilder = builder;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {


        // The text is not trimmed, so a field of only spaces passes this check and is sent as it
        // is.
        if (emailInput.getText().toString().equals("")) {
            dialogBuilder.setMessage(forgotPasswordListener.fragment.getActivity().getResources().getString(R.string.forgot_pass_fail));
            dialogBuilder.show();
        } else {
            String username = emailInput.getText().toString();
            // Each press starts a new task.
            new ForgotPasswordTask(this, username).execute();
        }
    }
}
