/*
 * Custom screen: AveActivity hosts an aveCustomScreenViewFragment with the intent's extras as
 * arguments.
 */
package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveCustomScreenViewFragment;

public class aveCustomScreenView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveCustomScreenViewFragment();
    }
}
