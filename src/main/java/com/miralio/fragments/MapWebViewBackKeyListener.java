/*
 * Handles the Back key on the map WebView. It stops loading, clears the WebView's cache, including
 * disk files, and its history, and then passes Back to the activity.
 */
package com.miralio.fragments;

import android.view.KeyEvent;
import android.view.View;

final class MapWebViewBackKeyListener implements View.OnKeyListener {
    final aveMapViewFragment fragment;

    MapWebViewBackKeyListener(aveMapViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // ACTION_DOWN returns false, so the work runs on the key's later event rather than on the
        // press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_DOWN)) {
            fragment.webView.stopLoading();
            fragment.webView.clearCache(true);
            fragment.webView.clearHistory();
            fragment.getActivity().onBackPressed();
            return true;
        }
        return false;
    }
}
