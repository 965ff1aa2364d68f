package com.miralio.fragments;

import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

final class FacebookUserInfoCallback implements LoginButton.UserInfoChangedCallback {
    final UserLoginFragment fragment;
    final Bundle arguments;

    FacebookUserInfoCallback(UserLoginFragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    /**
     * A signed-in user is logged in or registered at the backend; no user means nothing to do.
     */
    public final void onUserInfoFetched(GraphUser user) {
        if (user != null) {
            new UserLoginTask(this, (String) user.getProperty("email"), user.getName()).execute();
        }
    }
}
