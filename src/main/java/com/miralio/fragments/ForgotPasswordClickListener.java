/*
 * Opens the forgot-password prompt when its view is clicked: a dark Holo alert dialog holding a
 * fresh text field for the address, a Send button and a cancel button.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.miralio.mobi54572158872.R;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    ForgotPasswordClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {

        final EditText emailET = new EditText(fragment.getActivity());

        // The same text field goes to the send listener, which reads it only when Send is pressed,
        // along with the fragment's shared builder for result messages.
        new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_DARK).setTitle(fragment.getActivity().getResources().getString(R.string.forgot_password)).setMessage(fragment.getActivity().getResources().getString(R.string.emailaddress)).setView(emailET).setPositiveButton(fragment.getResources().getString(R.string.Send), new ForgotPasswordSendListener(this, emailET, fragment.dialogBuilder)).setNegativeButton(fragment.getResources().getString(R.string.cancel), new ForgotPasswordCancelListener(this)).show();

    }
}
