package com.miralio.fragments;

import android.view.View;

// SKELETON: to be written (issue 5)
final class CreateAccountClickListener implements View.OnClickListener {
    final UserLoginFragment fragment;

    CreateAccountClickListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
    }
}
