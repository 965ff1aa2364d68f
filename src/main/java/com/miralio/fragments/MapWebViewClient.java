/*
 * Ties the map fragment's progress dialog to page loads: it is shown, cancelable, when a page
 * starts and dismissed when a page finishes. On an error, loading stops before the default error
 * handling runs.
 */
package com.miralio.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapWebViewClient extends WebViewClient {
    final aveMapViewFragment fragment;

    MapWebViewClient(aveMapViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageFinished(WebView view, String url) {
        fragment.progressDialog.dismiss();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressDialog.setCancelable(true);
        fragment.progressDialog.show();
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.webView.stopLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
