/*
 * Shows a map screen in a WebView running a bundled page. The screen JSON is written to private
 * storage before loadUrl so the page can read it, and the page learns where to find it through its
 * query string. Page loading, alerts and the back key go to MapWebViewClient,
 * MapNavigateChromeClient and MapWebViewBackKeyListener, each handed this fragment.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.app.R;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Shows the screen's places through html/map.html, which reads the screen JSON saved as
 * "<screenId>.json"; a tapped place comes back as an alert that MapNavigateChromeClient turns into
 * the navigation prompt.
 */
public class aveMapViewFragment extends Fragment {
    WebView webView;
    ProgressDialog progressDialog;
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_view, container, false);

        progressDialog = new ProgressDialog(this.getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it with back or an outside tap.
        progressDialog.setCancelable(false);

        Bundle bundle = this.getArguments();
        int screenId = bundle.getInt("screenId");
        String screenJson = bundle.getString("jObj");
        layout = (RelativeLayout) rootView.findViewById(R.id.web_layout);

        if (MiraLioApplication.showRefreshButton) {
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        } else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        try {
            // MODE_PRIVATE replaces any earlier file for the same id, so each opening rewrites it
            // with the current JSON; a failed write is only logged, and loading goes on.
            OutputStreamWriter writer = new OutputStreamWriter(getActivity().openFileOutput(screenId + ".json", Context.MODE_PRIVATE));
            writer.write(screenJson);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The page shows the device language's part of each title when the screen has one, else
        // the default language's.
        String lang = screenJson.contains("<" + MiraLioApplication.getDeviceLang().toUpperCase() + ">")
                ? MiraLioApplication.getDeviceLang() : MiraLioApplication.getDefaultLang();

        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MapWebViewClient(this));
        webView.setWebChromeClient(new MapNavigateChromeClient(this));
        webView.setOnKeyListener(new MapWebViewBackKeyListener(this));
        // filePath climbs from the asset folder to the app's files directory: with package name P
        // the page gets "../../data/data/P/files/", and jsonData is the screen id, naming the file
        // written above.
        webView.loadUrl("file:///android_asset/html/map.html?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + lang.toUpperCase());
        return rootView;
    }
}
