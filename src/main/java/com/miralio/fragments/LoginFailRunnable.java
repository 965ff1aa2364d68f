/*
 * Shows the invalid-credentials message on the login fragment's shared dialog builder when the
 * server's answer did not parse as true.
 */
package com.miralio.fragments;

import com.miralio.mobi54572158872.R;

final class LoginFailRunnable implements Runnable {
    final LoginTask task;

    LoginFailRunnable(LoginTask loginTask) {
        task = loginTask;
    }

    public final void run() {
        task.loginListener.fragment.dialogBuilder.setMessage(task.loginListener.fragment.getActivity().getResources().getString(R.string.invalid_credential));
        task.loginListener.fragment.dialogBuilder.show();
    }
}
