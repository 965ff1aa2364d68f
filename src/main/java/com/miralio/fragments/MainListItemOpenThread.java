/*
 * Does the row-opening work for MainListItemClickListener on a separate thread, so the JSON fetch
 * runs off the UI thread. It resolves the row's activity class by reflection and loads the
 * screen's JSON with the method matching its type. It then either opens a dialer for call screens
 * or starts the screen, diverted to UserLogin when a login is required and missing. Whatever
 * happens, including an early return or an exception, the finally block dismisses the progress
 * dialog the listener showed.
 */
package com.miralio.fragments;

import android.content.Intent;
import android.net.Uri;

import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

final class MainListItemOpenThread extends Thread {
    final MainListItemClickListener owner;
    final int position;

    MainListItemOpenThread(MainListItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void run() {
        try {
            // For a -1 id nothing is opened and only the finally block runs; the listener starts
            // this thread for such rows too.
            final int selectedScreenId = owner.fragment.screenIds[position];
            if (selectedScreenId != -1) {
                String screenClass = owner.fragment.screenTypes[position];
                Class<?> cls = null;
                try {
                    // The screen type must name an activity class in activityPackage. If no such
                    // class exists, the error is logged and the row opens nothing.
                    cls = Class.forName(MiraLioApplication.activityPackage + "." + screenClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Intent i = new Intent(owner.fragment.getActivity(), cls);
                i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fetch method is picked by type: aveYoutubeView and aveMP3View have their
                // own, and all others use getJSONFromLocalByID. The id goes in as its decimal
                // string, e.g. 7 becomes "7", and jObj must be non-null for the toString call
                // below.
                final JSONObject jObj = screenClass.equals("aveYoutubeView") ? owner.fragment.jsonParser.getJSONFromLight(owner.fragment.getActivity(), String.valueOf(selectedScreenId), true, owner.fragment.networkHelper.isConnected()) : (screenClass.equals("aveMP3View") ? owner.fragment.jsonParser.getJSONFromLightForMp3(owner.fragment.getActivity(), String.valueOf(selectedScreenId), true, owner.fragment.networkHelper.isConnected()) : owner.fragment.jsonParser.getJSONFromLocalByID(owner.fragment.getActivity(), String.valueOf(selectedScreenId), true, owner.fragment.networkHelper.isConnected()));
                i.putExtra("jObj", jObj.toString());
                if (screenClass.equals("aveCallNowView")) {
                    try {
                        // A JSON null phone number arrives as the text "null" and a missing key
                        // throws JSONException; either way no dialer is opened and the screen
                        // intent is not started.
                        if (jObj.getString("phoneNumber") != null && !jObj.getString("phoneNumber").equals("null")) {
                            Intent callInt = new Intent(Intent.ACTION_DIAL);
                            callInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            callInt.setData(Uri.parse("tel:" + jObj.getString("phoneNumber")));
                            owner.fragment.getActivity().startActivity(callInt);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    i.putExtra("screenId", selectedScreenId);
                    owner.fragment.app.setTabActive(owner.fragment.getActivity(), false);
                    owner.fragment.app.setInnerStep(1);
                    // The target becomes UserLogin while keeping jObj and screenId, and screenType
                    // is added for the login screen.
                    if (owner.fragment.loginRequired[position] && !MiraLioApplication.getUserLoginStatus()) {
                        i.putExtra("screenType", screenClass);
                        i.setClass(owner.fragment.getActivity(), UserLogin.class);
                    }
                    owner.fragment.startActivity(i);
                }
            }
        } finally {
            // The null and isShowing checks keep dismiss from running on a dialog that was never
            // shown, as for -1 rows, or one the user already cancelled by touching outside it.
            if (owner.fragment.progressDialog != null && owner.fragment.progressDialog.isShowing()) {
                owner.fragment.progressDialog.dismiss();
            }
        }
    }
}
