/*
 * Builds a web-page screen: after the refresh-button or display-stats setup, the "url" field of
 * the "jObj" argument is loaded into a WebView with JavaScript and DOM storage on. Several screen
 * types reuse it by subclassing.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page at the screen's "url" in a WebView; links open in the same view.
 */
public class aveWebViewFragment extends Fragment {
    WebView webView;
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_view, container, false);
        layout = (RelativeLayout) rootView.findViewById(R.id.web_layout);

        if (MiraLioApplication.showRefreshButton) {
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        } else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        // The layout's progress bar is hidden for good, since no chrome client reports progress
        // here.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        try {
            // A missing "url" or an argument that does not parse is only logged, leaving the view
            // blank.
            webView.loadUrl(new JSONObject(getArguments().getString("jObj")).getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
