package com.miralio.helpers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Answers a screen's JSON from the copy in the files folder, refreshed from the backend first when
 * asked to and connected.
 */
public class LocalJsonHelper {

    public JSONObject getJSONFromLocalByID(Context context, String id, boolean download, boolean connected) {
        if (download && connected) {
            try {
                new FileDownloader().downloadJsonFromId(id, context, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File file = new File(context.getFilesDir(), id + ".json");
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                new DataInputStream(in).readFully(data);
                return new JSONObject(new String(data, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** YouTube screens have no lighter form here: the same screen JSON. */
    public JSONObject getJSONFromLight(Context context, String id, boolean download, boolean connected) {
        return getJSONFromLocalByID(context, id, download, connected);
    }

    /** MP3 screens have no lighter form here: the same screen JSON. */
    public JSONObject getJSONFromLightForMp3(Context context, String id, boolean download, boolean connected) {
        return getJSONFromLocalByID(context, id, download, connected);
    }
}
