/*
 * Fills in the screen extras the base class needs when they are absent, then lets AveActivity host
 * an aveMainListViewFragment.
 */
package com.miralio.activities;

import android.app.Fragment;
import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.fragments.aveMainListViewFragment;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;

/** A main-list screen; started with no screen (from the launcher), it shows the home screen. */
public class aveMainListView extends AveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which parses jObj for the title and passes the extras to
        // the fragment; without it the screen JSON would be an empty object.
        if (!getIntent().hasExtra("jObj")) {
            int screenId = MiraLioApplication.homeScreenId;
            getIntent().putExtra("screenId", screenId);
            getIntent().putExtra("jObj", new LocalJsonHelper().getJSONFromLocalByID(this, String.valueOf(screenId), true, new NetworkHelper(this).isConnected()).toString());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment newFragment() {
        return new aveMainListViewFragment();
    }
}
