package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveYoutubeViewFragment;

/**
 * YouTube screen: AveActivity hosts an aveYoutubeViewFragment with the intent's extras as
 * arguments.
 */
public class aveYoutubeView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveYoutubeViewFragment();
    }
}
