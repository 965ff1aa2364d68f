/*
 * Builds the RSS screen in three steps. The list gets a non-selectable header with the screen's
 * title and an empty item set; a RssFeedTask starts only when NetworkHelper reports a connection;
 * when that task finishes it calls showItems, which replaces rssItems and rebuilds the adapter.
 * rssItems is the state shared with RssItemClickListener, which reads the item behind a tapped
 * row.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi54572158872.R;
import com.miralio.views.RssItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the items (title and date) of the feed at the screen's "rssURL" under a header row with
 * the screen's title. The feed is fetched by RssFeedTask; a tap opens the item.
 */
public class aveRSSViewFragment extends Fragment {
    /** The feed tags an item keeps, by their names in the feed; every other tag is IGNORETAG. */
    enum RSSXMLTag {
        TITLE("title"), LINK("link"), DATE("pubDate"), CONTENT("description"), GUID("guid"), IGNORETAG(null);

        final String xmlName;

        RSSXMLTag(String xmlName) {
            this.xmlName = xmlName;
        }

        /**
         * The lookup is exact and case-sensitive: of("pubDate") gives DATE, of("PubDate") gives
         * IGNORETAG. IGNORETAG's null name never equals a real name, and xmlName itself must not
         * be null.
         */
        static RSSXMLTag of(String xmlName) {
            for (RSSXMLTag tag : values()) {
                if (xmlName.equals(tag.xmlName)) {
                    return tag;
                }
            }
            return IGNORETAG;
        }
    }

    int screenId;
    ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
    MiraLioApplication app;
    ProgressDialog progressDialog;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rss, container, false);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.rss_layout);
        listView = (ListView) rootView.findViewById(R.id.rss_list);
        app = (MiraLioApplication) getActivity().getApplication();
        Bundle extras = getArguments();
        screenId = extras.getInt("screenId");

        progressDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);

        if (MiraLioApplication.showRefreshButton) {
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        } else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        // Starts as an empty object, so when the argument does not parse the optString reads below
        // give "" instead of failing.
        JSONObject jObj = new JSONObject();
        try {
            jObj = new JSONObject(extras.getString("jObj"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((AveActivity) getActivity()).setRelativeBackground(getActivity(), layout, jObj);

        // The header is not selectable, so list position 1 is rssItems.get(0) (RssItemClickListener).
        TextView header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
        header.setText(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), jObj.optString("title")));
        listView.addHeaderView(header, null, false);
        // Listing the empty set here shows the header while the feed loads.
        showItems(rssItems);
        listView.setOnItemClickListener(new RssItemClickListener(this));

        // Offline, no task runs and the list keeps only its header.
        if (new NetworkHelper(getActivity()).isConnected()) {
            new RssFeedTask(this, jObj.optString("rssURL")).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    /** Lists the items, each row with its title and date. */
    void showItems(ArrayList<RssItem> items) {
        // Replacing the list, not appending to it, means each call shows exactly the given items,
        // and RssItemClickListener sees the same list the rows were built from.
        rssItems = items;
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (RssItem item : items) {
            HashMap<String, String> row = new HashMap<String, String>();
            // Each row maps the keys "title" and "date" to text1 and text2 of the two-line layout;
            // an item's description and link stay out of the row.
            row.put("title", item.title);
            row.put("date", item.pubDate);
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
