/*
 * Opens a tapped RSS entry in aveRSSContentView and passes the entry's title, description, date
 * and link, along with the feed's screen id, as intent extras.
 */
package com.miralio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.views.RssItem;

final class RssItemClickListener implements AdapterView.OnItemClickListener {
    final aveRSSViewFragment fragment;

    RssItemClickListener(aveRSSViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A screenId of -1 turns every tap into a no-op.
        if (fragment.screenId != -1) {
            Class<?> cls = null;
            // Row positions run one ahead of rssItems: position 1 reads rssItems.get(0), and that
            // same shifted index is sent as the position extra.
            RssItem rssItem = fragment.rssItems.get(position - 1);
            try {
                cls = Class.forName("com.miralio.activities.aveRSSContentView");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent i = new Intent(fragment.getActivity(), cls);
            i.putExtra("position", position - 1);
            i.putExtra("title", rssItem.title);
            i.putExtra("desc", rssItem.description);
            i.putExtra("pubdate", rssItem.pubDate);
            i.putExtra("link", rssItem.link);
            i.putExtra("screenId", fragment.screenId);
            // App-wide tab and inner-step state are updated before the content activity starts.
            fragment.app.setTabActive(fragment.getActivity(), false);
            fragment.app.setInnerStep(1);
            fragment.startActivity(i);
        }
    }
}
