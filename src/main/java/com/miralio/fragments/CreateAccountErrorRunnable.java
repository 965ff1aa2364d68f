/*
 * Run on the UI thread by CreateAccountTask when the reply has no body or the request throws;
 * shows common_error in the fragment's shared dialog.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class CreateAccountErrorRunnable implements Runnable {
    final CreateAccountTask task;

    CreateAccountErrorRunnable(CreateAccountTask createAccountTask) {
        task = createAccountTask;
    }

    public final void run() {
        task.fragment.dialogBuilder.setMessage(task.fragment.getResources().getString(R.string.common_error));
        task.fragment.dialogBuilder.show();
    }
}
