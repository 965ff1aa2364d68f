package com.miralio.fragments;

import android.app.Fragment;

import com.miralio.MiraLioApplication;
import com.miralio.views.RssItem;

import java.util.ArrayList;

// SKELETON: to be written (issue 6)
public class aveRSSViewFragment extends Fragment {
    enum RSSXMLTag { TITLE, LINK, DATE, CONTENT, GUID, IGNORETAG }

    int screenId;
    ArrayList<RssItem> rssItems = new ArrayList<RssItem>();
    MiraLioApplication sharedPrefs;
}
