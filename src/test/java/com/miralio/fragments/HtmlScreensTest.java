/*
 * Robolectric tests that open the HTML-based screens the way the main list would and check what
 * their web views load. row() builds the launch intent from the screen JSON. While the shadowed
 * network reports connected, row() fetches from the backend, which also leaves id.json in the
 * files folder. open() starts the activity and drains the main looper so posted loads run. After
 * offline(), the same row() reads only the stored copy, so tests that go offline first call row()
 * online for the ids they need.
 */
package com.miralio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.miralio.Backends;
import com.miralio.MiraLioApplication;
import com.miralio.activities.*;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi54572158872.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlScreensTest {
    /**
     * HTML is the asset folder of the bundled pages. FILES is the query the screens append: it
     * points the page at the app's files folder and ends just before the screen id given as
     * jsonData.
     */
    static final String HTML = "file:///android_asset/html/", FILES = "?filePath=../../data/data/com.miralio.mobi54572158872/files/&jsonData=";
    Context app;

    @Before
    public void setUp() throws Exception {
        Backends.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The intent the main list builds for this screen's row. */
    Intent row(Class<?> type, int id) {
        // Passing the live connectivity answer makes the same call download while online and read
        // the stored file after offline().
        String json = new LocalJsonHelper().getJSONFromLocalByID(app, "" + id, true, new NetworkHelper(app).isConnected()).toString();
        return new Intent(app, type).putExtra("screenId", id).putExtra("jObj", json);
    }

    Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so one helper opens any screen type.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Runs work the activity posted to the main thread, so the loaded URL or data is set
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view));
    }

    ShadowWebView html(int id) throws Exception {
        return web(open(row(aveHtmlView.class, id)));
    }

    void offline() {
        // A null active network makes NetworkHelper.isConnected() return false for the rest of the
        // test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void htmlScreensLoadThePageOfTheirTypeOverTheStoredJson() throws Exception {
        // Generic screens load the configured HTML view URL plus the files query. The weather
        // screen uses its own asset page and appends the city from its JSON after the language.
        assertEquals(MiraLioApplication.htmlViewUrl + FILES + "10&lang=EN", html(10).getLastLoadedUrl());
        assertEquals(HTML + "weather/weather.html" + FILES + "14&lang=EN&city=Istanbul", html(14).getLastLoadedUrl());

        Activity calls = open(row(aveHtmlView.class, 11));
        WebView view = calls.findViewById(R.id.web_view);
        assertEquals(HTML + "EmergencyCalls.html" + FILES + "11&lang=EN", shadowOf(view).getLastLoadedUrl());
        // The client takes over a tel: link and starts a dial activity instead of loading it in
        // the page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:155"));
        assertEquals("tel:155", shadowOf(calls).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent nothing can handle throws; the market link
        // is still expected to return true with no exception escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=none"));
    }

    @Test
    public void catalogFillsItsListsJoinedByCommasAndEncoded() throws Exception {
        // The catalog loads its page as data with a base URL rather than by URL. Its lists are
        // JSON arrays, so the slashes in thumbnail URLs appear escaped as \/.
        String page = html(12).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("var titles=[\"Coffee\",\"Books\"];var subTitles=[\"Beans and blends\",\"New arrivals\"];"
                + "var thumbs=[\"http:\\/\\/127.0.0.1:18573\\/files\\/thumb1.png\",\"http:\\/\\/127.0.0.1:18573\\/files\\/thumb2.png\"];"));
        assertTrue(page.contains("<div class=\"title\" >Catalog</div><div class=\"subtitle\">Spring 2024</div>"));

        // A copy of screen 12 whose title holds &, < and >, trimmed to one category.
        JSONObject screen = new JSONObject(row(aveHtmlView.class, 12).getStringExtra("jObj"))
                .put("title", "<EN>Tea & <Cakes>");
        screen.getJSONArray("tableCategories").remove(1);
        // A quote and </script> in a category title are expected as \" and <\/, so the string
        // cannot end the page's script block.
        screen.getJSONArray("tableCategories").getJSONObject(0).put("categoryTitle", "Say \"hi\"</script>");
        ShadowWebView one = web(open(row(aveHtmlView.class, 12).putExtra("jObj", screen.toString())));
        page = one.getLastLoadDataWithBaseURL().data;
        // The base URL is the catalog folder, so the page's relative assets resolve there.
        assertEquals(HTML + "catalog/", one.getLastLoadDataWithBaseURL().baseUrl);
        // The heading is HTML-escaped, and localization has removed the <EN> tag.
        assertTrue(page.contains("<h2>Tea &amp; &lt;Cakes&gt;</h2>"));
        assertTrue(page.contains("var titles=[\"Say \\\"hi\\\"<\\/script>\"];var subTitles=[\"Beans and blends\"];"));

        Activity a = open(row(aveHtmlView.class, 12));
        page = web(a).getLastLoadDataWithBaseURL().data;
        FragmentManager fm = a.getFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.frame_container);
        // Detaching and reattaching the fragment rebuilds its view; the rebuilt page must equal
        // the first one.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        assertEquals(page, web(a).getLastLoadDataWithBaseURL().data);

        // Screen 13 has no categories, so it gets empty arrays and the no-categories message.
        page = html(13).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("var titles=[];var subTitles=[];var thumbs=[];"));
        assertTrue(page.contains(">" + app.getString(R.string.no_categories) + "<"));
    }

    @Test
    public void offlineTheGenericPageReadsTheStoredJsonAndCatalogAndWeatherLeave() throws Exception {
        // Fetch these online first so their stored copies exist once the network is gone.
        for (int id : new int[]{10, 12, 14}) row(aveHtmlView.class, id);
        offline();
        // Offline, the generic page still loads, reading the stored JSON by id.
        assertEquals(MiraLioApplication.htmlViewUrl + FILES + "10&lang=EN", html(10).getLastLoadedUrl());
        for (int id : new int[]{12, 14}) {
            // Cleared so that the toast read below belongs to this screen and not to the previous
            // pass.
            ShadowToast.reset();
            Activity a = open(row(aveHtmlView.class, id));
            // Catalog and weather need the network: offline they finish at once and show the
            // connection toast.
            assertTrue(a.isFinishing());
            assertEquals(app.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void customScreenShowsItsHtml() throws Exception {
        Activity a = open(row(aveCustomScreenView.class, 15));
        // The custom screen's web view is given the contentHtml string itself as data.
        assertEquals(new JSONObject(a.getIntent().getStringExtra("jObj")).getString("contentHtml"),
                shadowOf((WebView) a.findViewById(R.id.custom_screen_view)).getLastLoadData().data);
    }

    @Test
    public void formMailsTheFilledValuesToTheOwnerAndOfflineShowsNoForm() throws Exception {
        Activity a = open(row(aveFormView.class, 16));
        // Child 0 of the form widget is the generated form, with labels at even indexes and fields
        // at odd ones. With two items, the fields are at 1 and 3 and the send button at 4.
        ViewGroup form = (ViewGroup) ((ViewGroup) a.findViewById(R.id.form_widget)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Ada");
        ((EditText) form.getChildAt(3)).setText("Call me");
        form.getChildAt(4).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both together.
        assertEquals(Intent.ACTION_SENDTO + " mailto:owner@miralio.test", mail.getAction() + " " + mail.getDataString());
        assertEquals("Contact form", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // One "label: value" line per field, each ending in a newline.
        assertEquals("Your name: Ada\nYour message: Call me\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        offline();
        // Offline the form builds no inputs, but the stored JSON's text still shows.
        a = open(row(aveFormView.class, 16));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.form_widget)).getChildCount());
        assertEquals("Leave us a message and we will call you back.", ((TextView) a.findViewById(R.id.form_text)).getText().toString());
    }

    @Test
    public void formWithoutImageShowsNoneOnlineOrOffline() throws Exception {
        // mainImageName holds the literal string "null", not JSON null; the image is expected
        // hidden in both passes.
        Intent bare = row(aveFormView.class, 16).putExtra("jObj", "{\"title\":\"Bare\",\"mainImageName\":\"null\",\"contentText\":\"\",\"tableItems\":[]}");
        for (int pass = 0; pass < 2; pass++) {
            Activity a = open(bare);
            assertEquals(View.INVISIBLE, a.findViewById(R.id.form_img).getVisibility());
            // The second pass opens the same intent offline.
            offline();
        }
    }

    @Test
    public void refreshButtonKeepsTheScreenJsonInTheIntent() throws Exception {
        MiraLioApplication.showRefreshButton = true;
        Activity a = open(row(aveHtmlView.class, 10));
        // With the refresh button on, the intent's JSON still carries the raw multi-language
        // title, not a localized one.
        assertEquals("<EN>About us<TR>Hakkimizda", new JSONObject(a.getIntent().getStringExtra("jObj")).getString("title"));
    }
}
