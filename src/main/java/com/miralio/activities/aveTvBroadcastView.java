package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveTVBroadcastViewFragment;

/**
 * TV broadcast screen: AveActivity hosts an aveTVBroadcastViewFragment with the intent's extras as
 * arguments.
 */
public class aveTvBroadcastView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveTVBroadcastViewFragment();
    }
}
