/*
 * Shows the generic error message on the login fragment's shared dialog builder when the login
 * response had no body.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class LoginNullResponseRunnable implements Runnable {
    final LoginTask task;

    LoginNullResponseRunnable(LoginTask loginTask) {
        task = loginTask;
    }

    public final void run() {
        task.loginListener.fragment.dialogBuilder.setMessage(task.loginListener.fragment.getActivity().getResources().getString(R.string.common_error));
        task.loginListener.fragment.dialogBuilder.show();
    }
}
