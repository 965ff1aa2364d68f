package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveTweetViewFragment;

/**
 * Tweet screen: AveActivity hosts an aveTweetViewFragment with the intent's extras as arguments.
 */
public class aveTweetView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveTweetViewFragment();
    }
}
