package com.miralio.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebChromeClient extends WebChromeClient {
    final aveHtmlViewFragment fragment;
    final ProgressBar progressBar;

    ProgressWebChromeClient(aveHtmlViewFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    /**
     * Shows the page's load progress in the bar, and hides the bar once the page is loaded.
     */
    public final void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
