/*
 * Opens a dark dialog asking for an e-mail and a password for a new account. Send hands both
 * fields to CreateAccountSendListener, which validates them and may start the sign-up; cancel only
 * closes the dialog. The fields are built anew on each click, so nothing typed survives a
 * cancelled dialog.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miralio.mobi54572158872.R;

final class CreateAccountClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    CreateAccountClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        final EditText emailET = new EditText(fragment.getActivity());
        emailET.setHint(R.string.emailaddress);
        emailET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText passwordET = new EditText(fragment.getActivity());
        passwordET.setHint(R.string.password);
        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(fragment.getActivity());
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(emailET);
        fields.addView(passwordET);

        // The negative button has no listener, so it only dismisses; the dialog is built on the
        // fragment's activity, so the fragment must be attached when clicked.
        new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_DARK).setTitle(fragment.getResources().getString(R.string.create_account)).setView(fields).setPositiveButton(fragment.getResources().getString(R.string.Send), new CreateAccountSendListener(this, emailET, passwordET)).setNegativeButton(fragment.getResources().getString(R.string.cancel), null).show();
    }
}
