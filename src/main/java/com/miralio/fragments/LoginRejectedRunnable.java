/*
 * Shows the login_rejected message in the login fragment's shared dialog, reached through the
 * UserLoginTask's owner; must run on the UI thread.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class LoginRejectedRunnable implements Runnable {
    final UserLoginTask task;

    LoginRejectedRunnable(UserLoginTask userLoginTask) {
        task = userLoginTask;
    }

    public final void run() {
        task.owner.fragment.dialogBuilder.setMessage(task.owner.fragment.getActivity().getResources().getString(R.string.login_rejected));
        task.owner.fragment.dialogBuilder.show();
    }
}
