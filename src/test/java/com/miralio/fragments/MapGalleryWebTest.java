/*
 * Robolectric tests of the map, photo gallery and plain web-page screens. open() fetches the
 * screen JSON online, which also stores id.json, then passes it as the launch extras and drains
 * the main looper. The map's page reports a place through alert("lat,lng"). tapPlace() plays that
 * alert into the chrome client, confirms the prompt, and returns the started intent, or null if
 * nothing started.
 */
package com.miralio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.miralio.Backends;
import com.miralio.activities.*;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.mobi54572158872.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MapGalleryWebTest {
    @Before
    public void backend() throws Exception {
        Backends.start();
    }

    /** The screen's activity, started with the extras the main list gives it. */
    private static Activity open(Class<? extends Activity> type, int screenId) {
        // With download and connected both true, each open refreshes the stored copy from the
        // backend.
        JSONObject json = new LocalJsonHelper().getJSONFromLocalByID(RuntimeEnvironment.getApplication(), "" + screenId, true, true);
        Intent intent = new Intent().putExtra("screenId", screenId).putExtra("jObj", json.toString());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Answers the page's alert("lat,lng") as the WebView would, then taps the prompt's yes. */
    private static Intent tapPlace(Activity map, String message) {
        WebView webView = map.findViewById(R.id.web_view);
        // A JsResult whose callback does nothing, so confirming or cancelling it has no effect
        // here.
        JsResult result = new JsResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "file:///android_asset/html/map.html", message, result);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The alert is expected to become a yes/no prompt instead of being shown as it is.
        assertEquals("Do you want to navigate to this place?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void mapLoadsSavedPlacesAndYesNavigates() throws Exception {
        Activity map = open(aveMapView.class, 18);
        WebView webView = map.findViewById(R.id.web_view);
        // The map page reaches the stored 18.json through filePath and jsonData, like the HTML
        // screens.
        assertEquals("file:///android_asset/html/map.html?filePath=../../data/data/com.miralio.mobi54572158872/files/&jsonData=18&lang=EN",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Reading the file confirms that open() left a copy in the files folder.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(new File(map.getFilesDir(), "18.json").toPath()), "UTF-8"));
        assertEquals("Besiktas", saved.getJSONArray("tableItems").getJSONObject(1).getString("title"));

        Intent navigation = tapPlace(map, "41.043,29.007");
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The alert text is passed unchanged as the navigation query.
        assertEquals("google.navigation:q=41.043,29.007", navigation.getDataString());
    }

    @Test
    public void navigationWithANonNumberIsOnlyLogged() {
        // With a latitude that is not a number the prompt still appears, but no activity is
        // started.
        assertNull(tapPlace(open(aveMapView.class, 18), "north,29.007"));
    }

    @Test
    public void galleryShowsThePhotosAndATapShowsOneLarge() throws Exception {
        Activity gallery = open(avePhotoGalleryView.class, 20);
        GridView grid = gallery.findViewById(R.id.photo_grid);
        // Photos load in the background, so this polls for up to 5 s, draining the looper each
        // time, until all 3 are in the grid.
        for (long end = System.currentTimeMillis() + 5000; grid.getCount() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getCount());

        // A null view is passed; position 1 is the second photo.
        grid.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds the large image as its first child.
        ImageView large = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) large.getDrawable()).getBitmap();
        // imageFile gives the path where the downloader stores a URL's image; the dialog must show
        // the same bitmap, pixel for pixel.
        File photo2 = FileDownloader.imageFile(gallery, "http://127.0.0.1:18573/files/photo2.png");
        assertTrue(BitmapFactory.decodeFile(photo2.getPath()).sameAs(shown));
    }

    @Test
    public void eachWebPageScreenShowsItsUrl() {
        // Five screen types, opened as screens 21 to 25 in order, each expected to load the same
        // backend page in their web_view.
        Class<?>[] types = {aveWebView.class, aveTweetView.class, aveYoutubeView.class, aveRadioBroadcastView.class, aveTvBroadcastView.class};
        for (int i = 0; i < types.length; i++) {
            // Each entry is an Activity subclass, so the cast holds.
            WebView webView = open((Class<? extends Activity>) types[i], 21 + i).findViewById(R.id.web_view);
            assertEquals("http://127.0.0.1:18573/files/page.html", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
