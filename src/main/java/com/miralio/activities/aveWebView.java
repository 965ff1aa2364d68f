package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveWebViewFragment;

/**
 * Web screen: AveActivity hosts an aveWebViewFragment with the intent's extras as arguments.
 */
public class aveWebView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveWebViewFragment();
    }
}
