/*
 * Shows the generic error message on the fragment's shared dialog builder after the
 * forgot-password request threw; the task posts it to the UI thread.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class ForgotPasswordExceptionRunnable implements Runnable {
    final ForgotPasswordTask task;

    ForgotPasswordExceptionRunnable(ForgotPasswordTask forgotPasswordTask) {
        task = forgotPasswordTask;
    }

    public final void run() {
        task.sendListener.dialogBuilder.setMessage(task.sendListener.forgotPasswordListener.fragment.getActivity().getResources().getString(R.string.common_error));
        task.sendListener.dialogBuilder.show();
    }
}
