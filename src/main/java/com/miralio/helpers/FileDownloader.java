package com.miralio.helpers;

import android.content.Context;
import android.net.Uri;

import com.miralio.MiraLioApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Keeps the backend's screen JSON and the images it names in the app's files folder, for offline
 * use.
 */
public class FileDownloader {
    private Context context;

    /** Stores the backend's JSON for the id as "<id>.json" when connected. */
    public void downloadJsonFromId(String id, Context context, boolean connected) throws IOException {
        this.context = context;
        if (connected) {
            download(MiraLioApplication.jsonUrl + id + ".json", new File(context.getFilesDir(), id + ".json"));
        }
    }

    /** Keeps every "imageURL" in the JSON that is not stored yet. */
    public void getJSONImages(JSONObject json) throws IOException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            Object value = json.opt(keys.next());
            if (value instanceof JSONObject) {
                getJSONImages((JSONObject) value);
            } else if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    if (((JSONArray) value).opt(i) instanceof JSONObject) {
                        getJSONImages(((JSONArray) value).optJSONObject(i));
                    }
                }
            }
        }
        String url = json.optString("imageURL", null);
        if (url != null) {
            keptImage(context, url);
        }
    }

    /** The kept copy of the image at the URL, downloaded and kept first when there is none. */
    public static File keptImage(Context context, String url) throws IOException {
        File file = imageFile(context, url);
        if (!file.exists()) {
            download(url, file);
        }
        return file;
    }

    /** Where the image at the URL is kept. */
    public static File imageFile(Context context, String url) {
        return new File(context.getFilesDir(), "img_" + Uri.parse(url).getLastPathSegment());
    }

    static void download(String url, File target) throws IOException {
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
        if (response.getStatusLine().getStatusCode() != 200) {
            throw new IOException(url + ": " + response.getStatusLine());
        }
        File part = new File(target.getPath() + ".part");
        FileOutputStream out = new FileOutputStream(part);
        try {
            response.getEntity().writeTo(out);
        } finally {
            out.close();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot store " + target);
        }
    }
}
