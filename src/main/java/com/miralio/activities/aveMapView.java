package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveMapViewFragment;

/**
 * Map screen: AveActivity hosts an aveMapViewFragment with the intent's extras as arguments.
 */
public class aveMapView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveMapViewFragment();
    }
}
