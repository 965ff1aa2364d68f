package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveRadioBroadcastViewFragment;

/**
 * Radio broadcast screen: AveActivity hosts an aveRadioBroadcastViewFragment with the intent's
 * extras as arguments.
 */
public class aveRadioBroadcastView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveRadioBroadcastViewFragment();
    }
}
