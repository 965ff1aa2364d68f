/*
 * MP3 screen: AveActivity hosts an aveMP3ViewFragment with the intent's extras as arguments.
 */
package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveMP3ViewFragment;

public class aveMP3View extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveMP3ViewFragment();
    }
}
