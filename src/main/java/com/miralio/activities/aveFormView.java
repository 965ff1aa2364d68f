/*
 * Form screen: AveActivity hosts an aveFormViewFragment with the intent's extras as arguments.
 */
package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveFormViewFragment;

public class aveFormView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveFormViewFragment();
    }
}
