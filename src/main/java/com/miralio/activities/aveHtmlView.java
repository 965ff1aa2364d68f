/*
 * HTML screen: AveActivity hosts an aveHtmlViewFragment with the intent's extras as arguments.
 */
package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.aveHtmlViewFragment;

public class aveHtmlView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new aveHtmlViewFragment();
    }
}
