package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.avePhotoGalleryViewFragment;

/**
 * Photo gallery screen: AveActivity hosts an avePhotoGalleryViewFragment with the intent's extras
 * as arguments.
 */
public class avePhotoGalleryView extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new avePhotoGalleryViewFragment();
    }
}
