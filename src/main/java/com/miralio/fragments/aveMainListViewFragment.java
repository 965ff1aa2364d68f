/*
 * Builds a list screen from the screen JSON in the "jObj" argument. Each row's screen id, screen
 * type and login flag go into three arrays indexed by row position, and its localized title goes
 * to the list adapter. The click listener is given the fragment and reads those arrays by the
 * tapped position. The screen also gets either the refresh button or the display-stats call,
 * chosen by MiraLioApplication.showRefreshButton.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi54572158872.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the "tableItems" rows of the "jObj" argument by their localized titles. A tap opens the
 * row's screen through MainListItemClickListener.
 */
public class aveMainListViewFragment extends Fragment {
    /**
     * screenIds, screenTypes and loginRequired are parallel: entry i describes the list row at
     * position i.
     */
    int[] screenIds;
    String[] screenTypes;
    boolean[] loginRequired;
    LocalJsonHelper jsonParser = new LocalJsonHelper();
    NetworkHelper networkHelper;
    MiraLioApplication app;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_list, container, false);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.main_list_layout);
        ListView listView = (ListView) rootView.findViewById(R.id.main_list);

        networkHelper = new NetworkHelper(getActivity());
        app = (MiraLioApplication) getActivity().getApplication();

        // An indeterminate spinner with the shared wait message; this class creates it but never
        // shows it.
        progressDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);

        if (MiraLioApplication.showRefreshButton) {
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        } else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        ArrayList<String> titles = new ArrayList<String>();
        try {
            JSONObject jObj = new JSONObject(getArguments().getString("jObj"));
            ((AveActivity) getActivity()).setRelativeBackground(getActivity(), layout, jObj);
            // The arrays are sized to the full row count up front; after a broken row the later
            // slots keep 0, null and false but have no listed row.
            JSONArray tableItems = jObj.getJSONArray("tableItems");
            screenIds = new int[tableItems.length()];
            screenTypes = new String[tableItems.length()];
            loginRequired = new boolean[tableItems.length()];
            for (int i = 0; i < tableItems.length(); i++) {
                JSONObject item = tableItems.getJSONObject(i);
                // getInt and getString throw on a missing screenId or screenType, which ends the
                // loop at that row.
                screenIds[i] = item.getInt("screenId");
                screenTypes[i] = item.getString("screenType");
                // A row without loginRequired counts as not needing login.
                loginRequired[i] = item.optBoolean("loginRequired");
                // A row is listed only once its id and type are known, so taps never index past them.
                titles.add(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), item.getString("title")));
            }
        } catch (JSONException e) {
            // No screen JSON (offline on first start) or a broken row: the rows read so far are listed.
            e.printStackTrace();
        }

        // The adapter gets the titles even when parsing stopped early, so an empty or partial list
        // is shown.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new MainListItemClickListener(this));
        return rootView;
    }
}
