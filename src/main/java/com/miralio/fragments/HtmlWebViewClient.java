/*
 * Ties a web view's page loads to the HTML fragment's progress dialog and hands links with non-web
 * schemes to other apps. The dialog is made cancellable and shown when a page starts, and
 * dismissed when it finishes.
 */
package com.miralio.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlWebViewClient extends WebViewClient {
    final aveHtmlViewFragment fragment;

    HtmlWebViewClient(aveHtmlViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public final void onPageFinished(WebView webView, String url) {
        fragment.progressDialog.dismiss();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressDialog.setCancelable(true);
        fragment.progressDialog.show();
    }

    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load http and https links itself; any other scheme,
        // such as mailto: or tel:, is offered to an app through a view intent, and returning true
        // stops the web view from loading it.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A link that no installed app handles opens nothing.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
