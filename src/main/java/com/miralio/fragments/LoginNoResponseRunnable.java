/*
 * Shows the same common_error message as LoginErrorRunnable in the login fragment's shared dialog,
 * reached through the UserLoginTask's owner.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class LoginNoResponseRunnable implements Runnable {
    final UserLoginTask task;

    LoginNoResponseRunnable(UserLoginTask userLoginTask) {
        task = userLoginTask;
    }

    public final void run() {
        task.owner.fragment.dialogBuilder.setMessage(task.owner.fragment.getActivity().getResources().getString(R.string.common_error));
        task.owner.fragment.dialogBuilder.show();
    }
}
