/*
 * Shows the failure message on the shared dialog builder when the forgot-password server answer
 * did not parse as true; the task posts it to the UI thread.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class ForgotPasswordFailRunnable implements Runnable {
    final ForgotPasswordTask task;

    ForgotPasswordFailRunnable(ForgotPasswordTask forgotPasswordTask) {
        task = forgotPasswordTask;
    }

    public final void run() {
        task.sendListener.dialogBuilder.setMessage(task.sendListener.forgotPasswordListener.fragment.getActivity().getResources().getString(R.string.forgot_pass_fail));
        task.sendListener.dialogBuilder.show();

    }
}
