/*
 * Run on the UI thread by CreateAccountTask when the reply body is anything but true; shows
 * account_exists in the fragment's shared dialog.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class CreateAccountExistsRunnable implements Runnable {
    final CreateAccountTask task;

    CreateAccountExistsRunnable(CreateAccountTask createAccountTask) {
        task = createAccountTask;
    }

    public final void run() {
        task.fragment.dialogBuilder.setMessage(task.fragment.getResources().getString(R.string.account_exists));
        task.fragment.dialogBuilder.show();
    }
}
