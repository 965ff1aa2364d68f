/*
 * Checks the create-account dialog's trimmed inputs in a fixed order and starts CreateAccountTask
 * only when all pass; otherwise the first failing check's message goes to the fragment's shared
 * dialog. The host activity must be an AveActivity, since the e-mail and password rules come from
 * it.
 */
package com.miralio.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import com.miralio.activities.AveActivity;
import com.miralio.mobi54572158872.R;

final class CreateAccountSendListener implements DialogInterface.OnClickListener {
    final CreateAccountClickListener createAccountListener;
    final EditText emailInput;
    final EditText passwordInput;

    CreateAccountSendListener(CreateAccountClickListener listener, EditText email, EditText password) {
        createAccountListener = listener;
        emailInput = email;
        passwordInput = password;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        UserLoginFragment fragment = createAccountListener.fragment;
        String username = emailInput.getText().toString().trim();
        // Trimming makes an all-spaces password count as empty, and the length is counted without
        // outer spaces: " abc12 " is 5 characters, so it gets invalid_password.
        String password = passwordInput.getText().toString().trim();
        int message;
        if (username.equals("")) {
            message = R.string.please_enter_mail;
        } else if (password.equals("")) {
            message = R.string.please_enter_password;
        } else if (!((AveActivity) fragment.getActivity()).isValidEmail(username)) {
            message = R.string.invalid_email;
        } else if (!((AveActivity) fragment.getActivity()).isValidPassword(password)) {
            message = R.string.invalid_password;
        } else {
            new CreateAccountTask(fragment, username, password).execute();
            // Returning here skips the message dialog; the task reports its own outcome.
            return;
        }
        fragment.dialogBuilder.setMessage(fragment.getResources().getString(message));
        fragment.dialogBuilder.show();
    }
}
