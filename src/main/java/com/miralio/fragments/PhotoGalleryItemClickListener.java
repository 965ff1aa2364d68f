/*
 * Forwards a tapped gallery cell to the fragment's static openPhoto, passing the fragment and the
 * tapped position unchanged.
 */
package com.miralio.fragments;

import android.view.View;
import android.widget.AdapterView;

final class PhotoGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final avePhotoGalleryViewFragment fragment;

    PhotoGalleryItemClickListener(avePhotoGalleryViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        avePhotoGalleryViewFragment.openPhoto(fragment, position);
    }
}
