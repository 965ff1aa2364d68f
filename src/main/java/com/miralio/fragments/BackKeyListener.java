package com.miralio.fragments;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final aveHtmlViewFragment fragment;

    BackKeyListener(aveHtmlViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On the back key's release, goes back in the web view's history when it can, else leaves the
     * screen.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack();
            } else {
                fragment.getActivity().onBackPressed();
            }
            return true;
        }
        return false;
    }
}
