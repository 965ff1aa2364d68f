package com.miralio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.webkit.WebView;

// SKELETON: to be written (issue 8)
public class aveMapViewFragment extends Fragment {
    WebView webView;
    ProgressDialog progressDialog;
}
