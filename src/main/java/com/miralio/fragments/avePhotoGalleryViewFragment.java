package com.miralio.fragments;

import android.app.Fragment;

// SKELETON: to be written (issue 8)
public class avePhotoGalleryViewFragment extends Fragment {
    static void openPhoto(avePhotoGalleryViewFragment fragment, int position) {
    }
}
