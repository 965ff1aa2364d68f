/*
 * Logs Facebook session changes under the tag UserLogin: one debug line when the session opens,
 * one when it closes.
 */
package com.miralio.fragments;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
    final UserLoginFragment fragment;

    FacebookSessionCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        // States that are neither opened nor closed log nothing.
        if (state.isOpened()) {
            Log.d("UserLogin", "Facebook session opened.");
        } else if (state.isClosed()) {
            Log.d("UserLogin", "Facebook session closed.");
        }
    }
}
