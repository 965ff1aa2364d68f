/*
 * Opens the screen behind a tapped main-list row on the calling thread. The row's screen id and
 * type come from parallel arrays on the fragment. The type names an activity class loaded by
 * reflection, and the screen's JSON is fetched through one of three jsonParser methods chosen by
 * type. The result either starts a phone dialer or launches the activity, which is diverted to
 * UserLogin when the row needs a login the user lacks.
 */
package com.miralio.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

final class MainListItemClickHandler implements AdapterView.OnItemClickListener {
    final aveMainListViewFragment fragment;

    MainListItemClickHandler(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // screenIds, screenTypes and loginRequired are read at the same position, so they must be
        // parallel and cover every adapter row; an id of -1 marks a row that opens nothing.
        final int selectedScreenId = fragment.screenIds[position];
        if (selectedScreenId != -1) {
            String screenClass = fragment.screenTypes[position];
            Class<?> cls = null;
            try {
                // The screen type must name an activity class in activityPackage. If it does not,
                // the error is logged and the row opens nothing.
                cls = Class.forName(MiraLioApplication.activityPackage + "." + screenClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent i = new Intent(fragment.getActivity(), cls);
            i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // aveYoutubeView and aveMP3View have their own fetch methods, and every other type
            // uses getJSONFromLocalByID. The id is passed as its decimal string, e.g. 42 becomes
            // "42", together with the current connectivity; jObj must be non-null because toString
            // is called on it next.
            final JSONObject jObj = screenClass.equals("aveYoutubeView") ? fragment.jsonParser.getJSONFromLight(fragment.getActivity(), String.valueOf(selectedScreenId), true, fragment.networkHelper.isConnected()) : (screenClass.equals("aveMP3View") ? fragment.jsonParser.getJSONFromLightForMp3(fragment.getActivity(), String.valueOf(selectedScreenId), true, fragment.networkHelper.isConnected()) : fragment.jsonParser.getJSONFromLocalByID(fragment.getActivity(), String.valueOf(selectedScreenId), true, fragment.networkHelper.isConnected()));
            i.putExtra("jObj", jObj.toString());
            if (screenClass.equals("aveCallNowView")) {
                try {
                    // A missing phoneNumber key throws JSONException, which is logged, and a JSON
                    // null comes back as the text "null"; in both cases no dialer opens, and the
                    // activity intent built above is never started for this type.
                    if (jObj.getString("phoneNumber") != null && !jObj.getString("phoneNumber").equals("null")) {
                        Intent callInt = new Intent(Intent.ACTION_DIAL);
                        callInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callInt.setData(Uri.parse("tel:" + jObj.getString("phoneNumber")));
                        fragment.getActivity().startActivity(callInt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                i.putExtra("screenId", selectedScreenId);
                fragment.app.setTabActive(fragment.getActivity(), false);
                fragment.app.setInnerStep(1);
                // setClass swaps the target to UserLogin but keeps every extra already added, and
                // screenType is added so the login screen receives the requested screen type.
                if (fragment.loginRequired[position] && !MiraLioApplication.getUserLoginStatus()) {
                    i.putExtra("screenType", fragment.screenTypes[position]);
                    i.setClass(fragment.getActivity(), UserLogin.class);
                }
                fragment.startActivity(i);
            }
        }
    }
}
