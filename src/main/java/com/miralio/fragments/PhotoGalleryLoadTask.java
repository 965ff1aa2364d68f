/*
 * Loads the gallery's photos off the UI thread: execute it with the JSONArray of items, each
 * carrying an imageURL. The background step returns the decoded bitmaps, and onPostExecute, on the
 * UI thread, appends them to the fragment's list, refreshes the adapter and dismisses the progress
 * dialog.
 */
package com.miralio.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.miralio.helpers.FileDownloader;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

final class PhotoGalleryLoadTask extends AsyncTask<JSONArray, Void, ArrayList<Bitmap>> {
    final avePhotoGalleryViewFragment fragment;
    final Context context;

    PhotoGalleryLoadTask(avePhotoGalleryViewFragment fragment) {
        this.fragment = fragment;
        // Taken at construction, so the fragment must already be attached when the task is
        // created.
        this.context = fragment.getActivity().getApplicationContext();
    }

    /**
     * Each photo is read from the copy in the files folder, downloaded and kept first when there
     * is none; a photo that cannot be had is left out.
     */
    protected ArrayList<Bitmap> doInBackground(JSONArray... items) {
        ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
        // Only the first array passed to execute is read; with 5 items where one lacks imageURL,
        // the JSONException skips it and 4 bitmaps remain.
        for (int i = 0; i < items[0].length(); i++) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(FileDownloader.keptImage(context, items[0].getJSONObject(i).getString("imageURL")).getPath());
                if (bitmap != null) {
                    photos.add(bitmap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return photos;
    }

    protected void onPostExecute(ArrayList<Bitmap> photos) {
        // Appends rather than replaces, so running the task twice shows each photo twice.
        fragment.photos.addAll(photos);
        fragment.adapter.notifyDataSetChanged();
        fragment.progressDialog.dismiss();
    }
}
