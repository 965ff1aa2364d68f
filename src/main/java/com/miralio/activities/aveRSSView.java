package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveRSSViewFragment;

/**
 * RSS screen: AveActivity hosts an aveRSSViewFragment with the intent's extras as arguments.
 */
public class aveRSSView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveRSSViewFragment();
    }
}
