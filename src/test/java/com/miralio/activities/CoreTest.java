/*
 * Robolectric tests covering several areas: title localization, email and password checks, the
 * local JSON helper's choice between download and stored copy, the refresh button's restart, and
 * display counting on the local backend. Most tests build a custom screen activity for screen 15
 * from a JSON extra. restore() runs after each test to put back the default locale and turn the
 * refresh flag off, because both are process-wide static state that would leak into later tests.
 */
package com.miralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.miralio.Backends;
import com.miralio.MiraLioApplication;
import com.miralio.backend.Backend;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.mobi54572158872.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        MiraLioApplication.showRefreshButton = false;
    }

    private static aveCustomScreenView customScreen(String jObj) {
        // These are the extras a screen is opened with: screenId as an int and the screen JSON as
        // a string.
        Intent intent = new Intent().putExtra("screenId", 15).putExtra("jObj", jObj);
        return Robolectric.buildActivity(aveCustomScreenView.class, intent).setup().get();
    }

    @Test
    public void titlesTakeTheDeviceLanguageElseTheDefaultElseTheWholeText() {
        AveActivity activity = customScreen("{}");
        // With a Turkish default, the TR section wins whichever order the tags come in.
        Locale.setDefault(new Locale("tr"));
        assertEquals("Merhaba", activity.getLocalizedTitle(activity, "<EN>Hello<TR>Merhaba"));
        assertEquals("Merhaba", activity.getLocalizedTitle(activity, "<TR>Merhaba<EN>Hello"));
        // With a German default no section matches, so the EN section is used; a text with neither
        // a matching nor an EN section comes back whole, tag included.
        Locale.setDefault(new Locale("de"));
        assertEquals("Hello", activity.getLocalizedTitle(activity, "<TR>Merhaba<EN>Hello"));
        assertEquals("<FR>Salut", activity.getLocalizedTitle(activity, "<FR>Salut"));
        assertEquals("Plain", activity.getLocalizedTitle(activity, "Plain"));
    }

    @Test
    public void emailsNeedAnAddressAndPasswordsSixCharacters() {
        AveActivity activity = customScreen("{}");
        assertTrue(activity.isValidEmail("user@miralio.test"));
        // An address with no dot after the @ and one with no @ both fail; "secret" passes at six
        // characters and "short" fails at five.
        assertFalse(activity.isValidEmail("user@miralio"));
        assertFalse(activity.isValidEmail("user.miralio.test"));
        assertTrue(activity.isValidPassword("secret"));
        assertFalse(activity.isValidPassword("short"));
    }

    @Test
    public void screenJsonComesFreshWhenOnlineAndStoredWhenOffline() throws Exception {
        Backends.start();
        Context context = RuntimeEnvironment.getApplication();
        LocalJsonHelper helper = new LocalJsonHelper();
        // Online with download on, the JSON is fetched from the backend and written to
        // files/15.json, as the next assertion checks.
        assertEquals("aveCustomScreenView", helper.getJSONFromLocalByID(context, "15", true, true).getString("screenType"));
        assertTrue(new File(context.getFilesDir(), "15.json").exists());
        // Offline nothing is fetched, so the file written just above is read.
        assertEquals("aveCustomScreenView", helper.getJSONFromLocalByID(context, "15", true, false).getString("screenType"));
        // With download off there is no fetch; with no 16.json yet in this test's files folder,
        // the failed read yields an empty object.
        assertEquals(0, helper.getJSONFromLocalByID(context, "16", false, true).length());
        // For an id the backend lacks, the test expects an empty object rather than an exception.
        assertEquals(0, helper.getJSONFromLocalByID(context, "404", true, true).length());
    }

    @Test
    public void refreshButtonRestartsTheScreenWithFreshJson() throws Exception {
        Backends.start();
        MiraLioApplication.showRefreshButton = true;
        // The "stale" content marks the intent's JSON, so the restarted intent can be shown to
        // carry a fetched copy instead.
        AveActivity activity = customScreen("{\"contentHtml\":\"stale\"}");
        Button refresh = find(activity.findViewById(R.id.custom_screen_layout), activity.getString(R.string.refresh));
        // The tap is expected to finish this activity and start a new one of the same class.
        refresh.performClick();
        assertTrue(activity.isFinishing());
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(aveCustomScreenView.class.getName(), restarted.getComponent().getClassName());
        JSONObject fresh = new JSONObject(restarted.getStringExtra("jObj"));
        assertTrue(fresh.getString("contentHtml").length() > 0);
        assertFalse(fresh.getString("contentHtml").equals("stale"));
    }

    @Test
    public void screenDisplaysAreCountedWhenTheRefreshButtonIsOff() throws Exception {
        Backend backend = Backends.start();
        // The backend is shared across the run, so the count is compared with its value before
        // this display, not with zero.
        int before = backend.displays("15");
        customScreen("{}");
        // The display is reported asynchronously, so this polls up to 100 times at 20 ms (about
        // two seconds) until the count moves.
        for (int i = 0; i < 100 && backend.displays("15") == before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, backend.displays("15"));
    }

    /**
     * Depth-first search for the first Button whose text equals the given text exactly; returns
     * null if there is none.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
