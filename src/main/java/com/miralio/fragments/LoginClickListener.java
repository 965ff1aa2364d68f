/*
 * Validates the login form on click and, if both fields pass, starts a background login task
 * carrying the bundle of the screen to open afterwards. Each rejected input shows one message on
 * the fragment's shared dialog builder.
 */
package com.miralio.fragments;

import android.os.Bundle;
import android.view.View;

import com.miralio.activities.AveActivity;
import com.miralio.mobi54572158872.R;

final class LoginClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;
    final Bundle bundle;

    LoginClickListener(UserLoginFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    public final void onClick(View v) {
        String username = fragment.emailField.getText().toString().trim();
        String password = fragment.passwordField.getText().toString().trim();

        // Both values are trimmed first, so a field of spaces counts as empty; when both are empty
        // the missing-email message wins because its branch is checked first.
        if (!username.equals("") && !password.equals("")) {
            if (((AveActivity) fragment.getActivity()).isValidEmail(username)) {
                if (((AveActivity) fragment.getActivity()).isValidPassword(password)) {
                    new LoginTask(this, username, password).execute();
                } else {
                    fragment.dialogBuilder.setMessage(fragment.getActivity().getResources().getString(R.string.invalid_password));
                    fragment.dialogBuilder.show();
                }
            } else {
                fragment.dialogBuilder.setMessage(fragment.getActivity().getResources().getString(R.string.invalid_email));
                fragment.dialogBuilder.show();
            }
        } else if (username.equals("")) {
            fragment.dialogBuilder.setMessage(fragment.getActivity().getResources().getString(R.string.please_enter_mail));
            fragment.dialogBuilder.show();
        } else if (password.equals("")) {
            fragment.dialogBuilder.setMessage(fragment.getActivity().getResources().getString(R.string.please_enter_password));
            fragment.dialogBuilder.show();
        }
    }
}
