/*
 * Feeds the gallery grid straight from the fragment's live photos list, so the grid changes only
 * after notifyDataSetChanged, which PhotoGalleryLoadTask calls after appending. Each cell is a
 * full-width, center-cropped ImageView, reused from convertView when the grid offers one.
 */
package com.miralio.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.miralio.activities.AveActivity;

final class PhotoGalleryAdapter extends BaseAdapter {
    final avePhotoGalleryViewFragment fragment;

    PhotoGalleryAdapter(avePhotoGalleryViewFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.photos.size();
    }

    public Object getItem(int position) {
        return fragment.photos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(fragment.getActivity());
        // 110 dp converted to pixels for this device: at density 2.0 the cell is 220 px high.
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, ((AveActivity) fragment.getActivity()).getHeightForDevice(110)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(fragment.photos.get(position));
        return imageView;
    }
}
