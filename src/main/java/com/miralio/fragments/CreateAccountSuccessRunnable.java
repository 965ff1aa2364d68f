/*
 * Run on the UI thread by CreateAccountTask when the reply body parses as true; puts the new
 * e-mail into the login field, then reports account_created.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class CreateAccountSuccessRunnable implements Runnable {
    final CreateAccountTask task;

    CreateAccountSuccessRunnable(CreateAccountTask createAccountTask) {
        task = createAccountTask;
    }

    public final void run() {
        task.fragment.emailField.setText(task.username);
        task.fragment.dialogBuilder.setMessage(task.fragment.getResources().getString(R.string.account_created));
        task.fragment.dialogBuilder.show();
    }
}
