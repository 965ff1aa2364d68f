/*
 * Builds a photo grid screen. The progress dialog is shown at once, the grid's adapter and click
 * listener are given this fragment, and the "tableItems" array of the "jObj" argument is handed to
 * PhotoGalleryLoadTask. openPhoto reads photos by the tapped grid position, so the grid and the
 * list must agree in order.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A grid of the screen's "tableItems" photos, loaded off the UI thread by PhotoGalleryLoadTask; a
 * tapped photo is shown large.
 */
public class avePhotoGalleryViewFragment extends Fragment {
    /**
     * Filled outside this class; openPhoto's position indexes straight into it.
     */
    ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
    PhotoGalleryAdapter adapter;
    ProgressDialog progressDialog;
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_gallery, container, false);

        progressDialog = new ProgressDialog(this.getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        // Cancelable, so the user can dismiss the spinner with back while photos still load.
        progressDialog.setCancelable(true);
        progressDialog.show();

        layout = (RelativeLayout) rootView.findViewById(R.id.photo_gallery_layout);
        if (MiraLioApplication.showRefreshButton) {
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        } else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        GridView gridView = (GridView) rootView.findViewById(R.id.photo_grid);
        adapter = new PhotoGalleryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PhotoGalleryItemClickListener(this));

        try {
            new PhotoGalleryLoadTask(this).execute(new JSONObject(getArguments().getString("jObj")).getJSONArray("tableItems"));
        } catch (JSONException e) {
            e.printStackTrace();
            // With no table no task starts, so the dialog shown above is dismissed here.
            progressDialog.dismiss();
        }
        return rootView;
    }

    /**
     * Shows the photo at the grid position full screen; the back key closes it.
     */
    static void openPhoto(avePhotoGalleryViewFragment fragment, int position) {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position must be below photos.size(), or get throws IndexOutOfBoundsException.
        imageView.setImageBitmap(fragment.photos.get(position));
        // A full-screen dialog with no title bar holds only the scaled image.
        Dialog dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        dialog.show();
    }
}
