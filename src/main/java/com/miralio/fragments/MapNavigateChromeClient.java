/*
 * Turns JavaScript alerts from the map page into a yes/no prompt that offers navigation to the
 * coordinates carried in the alert text.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.miralio.app.R;

final class MapNavigateChromeClient extends WebChromeClient {
    final aveMapViewFragment fragment;

    MapNavigateChromeClient(aveMapViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is confirmed at once, so the page's script resumes without waiting for the
        // user's answer.
        result.confirm();
        // The message must contain a comma, e.g. "52.1,4.3" gives "52.1" and "4.3"; without one,
        // index 1 throws ArrayIndexOutOfBoundsException.
        String lat = message.split(",", message.length())[0];
        String lng = message.split(",", message.length())[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(fragment.getActivity().getString(R.string.navigate_msg))
                .setCancelable(true)
                .setPositiveButton(fragment.getActivity().getString(R.string.yes), new MapNavigateConfirmListener(this, lat, lng))
                .setNegativeButton(fragment.getActivity().getString(R.string.no), new MapNavigateCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // Returning true stops the WebView from showing its own alert dialog.
        return true;
    }
}
