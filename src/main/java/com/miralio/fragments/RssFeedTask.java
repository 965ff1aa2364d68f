/*
 * Loads an RSS feed for aveRSSViewFragment. onPreExecute shows the fragment's progress dialog,
 * doInBackground fetches the URL and parses the body, and onPostExecute, back on the UI thread,
 * either lists the items through showItems or shows a connection toast. parse keeps one current
 * item and one current tag between pull events, so each text goes to the field named by the latest
 * start tag.
 */
package com.miralio.fragments;

import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import com.miralio.mobi54572158872.R;
import com.miralio.views.RssItem;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Fetches and parses the RSS screen's feed off the UI thread; null items mean it could not be had. */
final class RssFeedTask extends AsyncTask<Void, Void, ArrayList<RssItem>> {
    /**
     * The screen the results go to; its progressDialog must be built before execute is called,
     * since onPreExecute shows it.
     */
    final aveRSSViewFragment fragment;
    final String url;

    RssFeedTask(aveRSSViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    protected final ArrayList<RssItem> doInBackground(Void... params) {
        try {
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
            // Any status but 200 yields null, which onPostExecute turns into the connection toast,
            // instead of parsing an error page.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            InputStream in = response.getEntity().getContent();
            // The stream is closed after parsing whether parse returns or throws; a thrown parse
            // error then reaches the catch below and also yields null.
            try {
                return parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The feed's items; each kept tag's text goes to its field, other tags are passed over. */
    static ArrayList<RssItem> parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take it from the document itself.
        parser.setInput(in, null);
        ArrayList<RssItem> items = new ArrayList<RssItem>();
        // item stays null until the first item tag, so the text of the channel's own title or
        // link, which comes before it, is dropped by the TEXT branch.
        RssItem item = null;
        aveRSSViewFragment.RSSXMLTag tag = aveRSSViewFragment.RSSXMLTag.IGNORETAG;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (parser.getName().equals("item")) {
                    item = new RssItem();
                    items.add(item);
                }
                // Every start tag sets the current tag, even inside an item; a second title tag in
                // the same item therefore overwrites the first.
                tag = aveRSSViewFragment.RSSXMLTag.of(parser.getName());
                // A guid that is not a permalink is no address.
                if ("false".equals(parser.getAttributeValue(null, "isPermaLink"))) {
                    tag = aveRSSViewFragment.RSSXMLTag.IGNORETAG;
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Text after a closing tag (white space, or the rest of an enclosing unknown tag) is kept nowhere.
                tag = aveRSSViewFragment.RSSXMLTag.IGNORETAG;
            } else if (event == XmlPullParser.TEXT && item != null) {
                String text = parser.getText().trim();
                // The table gives a case number for each tag ordinal; a number with no case here
                // leaves the item unchanged.
                switch (RssXmlTagSwitchMap.SWITCH_MAP[tag.ordinal()]) {
                    case 1:
                        item.title = text;
                        break;
                    case 2:
                        item.link = text;
                        break;
                    case 3:
                        item.pubDate = text;
                        break;
                    case 4:
                        item.description = text;
                        break;
                    case 5:
                        // A permalink guid stands in for a missing link.
                        if (item.link == null) {
                            item.link = text;
                        }
                        break;
                }
            }
        }
        return items;
    }

    protected final void onPostExecute(ArrayList<RssItem> items) {
        super.onPostExecute(items);
        // A task that finishes after its screen has left the activity touches neither the dialog
        // nor the list.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressDialog.dismiss();
        if (items == null) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            fragment.showItems(items);
        }
    }
}
