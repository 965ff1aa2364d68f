/*
 * Robolectric tests of the home list, the RSS screens and the main list's routing of rows. Every
 * row tap goes through tap(). It clicks the row, waits for any MainListItemOpenThread the click
 * started, drains the main looper, and returns the next started activity, or null when the row
 * opened nothing. The feed arrives in the background, so feed() polls until the expected row count
 * appears. The backend is started once for the class because the tests fetch screens and feeds
 * from it.
 */
package com.miralio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.miralio.Backends;
import com.miralio.MiraLioApplication;
import com.miralio.activities.*;
import com.miralio.mobi54572158872.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainListAndRssTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backends.start();
    }

    @Test
    public void homeListShowsBackendRowsAndATapOpensTheScreen() throws Exception {
        // Built without extras, the home activity shows the rows of the backend's home screen.
        Activity home = Robolectric.buildActivity(aveMainListView.class).setup().get();
        ListView list = home.findViewById(R.id.main_list);
        assertEquals(19, list.getCount());
        assertEquals("About us", list.getItemAtPosition(1));
        assertEquals("Opening hours", list.getItemAtPosition(6));

        // Row 1 opens screen 10, with the screen's JSON fetched and attached for the tap.
        Intent open = tap(home, list, 1);
        assertEquals(aveHtmlView.class.getName(), open.getComponent().getClassName());
        assertEquals(10, open.getIntExtra("screenId", 0));
        assertTrue(new JSONObject(open.getStringExtra("jObj")).getString("contentText").startsWith("MiraLio serves coffee"));
        // The latest dialog shown during the open is expected to be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rssScreenListsTheFeedAndATapOpensTheItem() throws Exception {
        Activity home = Robolectric.buildActivity(aveMainListView.class).setup().get();
        // Row 10 of the home list yields the intent that starts the RSS screen.
        Activity rss = Robolectric.buildActivity(aveRSSView.class, tap(home, home.findViewById(R.id.main_list), 10)).setup().get();
        // Four rows: a header row plus three feed items.
        ListView list = feed(rss, 4);
        assertEquals("News", row(list, 0, android.R.id.text1));
        assertEquals("Reading night in Kadikoy", row(list, 2, android.R.id.text1));
        // text2 shows the item's pubDate string exactly as the feed gives it.
        assertEquals("Fri, 01 Mar 2024 18:30:00 +0300", row(list, 2, android.R.id.text2));

        Intent item = tap(rss, list, 2);
        assertEquals(aveRSSContentView.class.getName(), item.getComponent().getClassName());
        Activity content = Robolectric.buildActivity(aveRSSContentView.class, item).setup().get();
        assertEquals("Reading night in Kadikoy", ((TextView) content.findViewById(R.id.rss_content_title)).getText().toString());
        assertEquals("Join us on Friday evening for readings and fresh coffee.", ((TextView) content.findViewById(R.id.rss_content_desc)).getText().toString());
        content.findViewById(R.id.rss_content_link).performClick();
        Intent browse = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The link is the backend page: the JSON base URL with json/ replaced by files/page.html.
        assertEquals(MiraLioApplication.jsonUrl.replace("json/", "files/page.html"), browse.getDataString());
    }

    @Test
    public void rowsWithoutScreenWithoutNumberOrWithoutLogin() throws Exception {
        // Screen 98 is not on the backend: its local copy has a null number.
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "98.json").toPath(), "{\"phoneNumber\":null}".getBytes());
        // Five rows, one for each routing case: a header with id -1, a call screen, a call screen
        // whose stored number is null, a screen that needs login, and an unknown screen type.
        String rows = "{\"tableItems\":[{\"title\":\"Head\",\"screenId\":-1,\"screenType\":\"\"},"
                + "{\"title\":\"Call\",\"screenId\":26,\"screenType\":\"aveCallNowView\"},"
                + "{\"title\":\"No number\",\"screenId\":98,\"screenType\":\"aveCallNowView\"},"
                + "{\"title\":\"Members\",\"screenId\":27,\"screenType\":\"aveHtmlView\",\"loginRequired\":true},"
                + "{\"title\":\"Unknown\",\"screenId\":10,\"screenType\":\"aveGoneView\"}]}";
        // Passing jObj and screenId makes the home list use these rows instead of fetching the
        // home screen.
        Activity home = Robolectric.buildActivity(aveMainListView.class, new Intent().putExtra("jObj", rows).putExtra("screenId", 5)).setup().get();
        ListView list = home.findViewById(R.id.main_list);

        // The header row starts nothing.
        assertNull(tap(home, list, 0));
        Intent dial = tap(home, list, 1);
        // The call screen gives a dial intent with the number from screen 26's JSON.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+902125550100", dial.getDataString());
        // A null number starts nothing.
        assertNull(tap(home, list, 2));

        Intent login = tap(home, list, 3);
        // A row that needs login goes to UserLogin, carrying the target's type, id and fetched
        // JSON.
        assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("aveHtmlView", login.getStringExtra("screenType"));
        assertEquals(27, login.getIntExtra("screenId", 0));
        assertTrue(login.getStringExtra("jObj").contains("Welcome, member"));

        // The open runs on its own thread, where an exception would reach the default handler
        // instead of failing the test. A recording handler is installed here and restored
        // afterwards.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // An unknown type starts nothing and must not crash.
            assertNull(tap(home, list, 4));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void parserSkipsUnknownTagsAndKeepsAnItemWithoutDate() throws Exception {
        // The feed URL is built from the backend base, the same way as the page link above.
        String screen = "{\"title\":\"Odd\",\"rssURL\":\"" + MiraLioApplication.jsonUrl.replace("json/", "files/feed-odd.xml") + "\"}";
        Activity rss = Robolectric.buildActivity(aveRSSView.class, new Intent().putExtra("jObj", screen).putExtra("screenId", 19)).setup().get();
        // Three rows: the header plus two items, with the feed's unknown tags expected to add no
        // rows.
        ListView list = feed(rss, 3);
        assertEquals("Tagged", row(list, 1, android.R.id.text1));
        assertEquals("Sat, 02 Mar 2024 12:00:00 +0300", row(list, 1, android.R.id.text2));
        assertEquals("Undated", row(list, 2, android.R.id.text1));
        // An item with no pubDate shows an empty second line.
        assertEquals("", row(list, 2, android.R.id.text2));

        Intent tagged = tap(rss, list, 1);
        assertEquals("Has a category.", tagged.getStringExtra("desc"));
        assertTrue(tagged.getStringExtra("link").endsWith("files/page.html#tagged"));
        Intent undated = tap(rss, list, 2);
        // The undated item's pubdate extra is absent, not an empty string.
        assertNull(undated.getStringExtra("pubdate"));
        assertEquals("No date here.", undated.getStringExtra("desc"));
    }

    /** Taps the row as a finger would and answers the activity it started, once the open thread is done. */
    private static Intent tap(Activity activity, ListView list, int position) throws InterruptedException {
        // getView supplies a real row view for click listeners that look at the clicked view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // Waits on each open thread alive now, up to 10 s each, so that its startActivity has
        // happened before the intent is read.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MainListItemOpenThread) {
                t.join(10000);
            }
        }
        // Then runs whatever the thread posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The RSS list once it has the given number of rows, header included. */
    private static ListView feed(Activity rss, int rows) throws InterruptedException {
        ListView list = rss.findViewById(R.id.rss_list);
        // Up to 200 tries of 50 ms (10 s), draining the looper each time so the adapter update
        // posted after the fetch runs.
        for (int i = 0; i < 200 && list.getCount() < rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getCount());
        return list;
    }

    private static String row(ListView list, int position, int view) {
        // Builds a fresh row view and reads the given text view; in these lists text1 is the title
        // and text2 the date.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }
}
