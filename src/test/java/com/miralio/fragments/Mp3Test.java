/*
 * Robolectric tests for the MP3 screen. Each test opens aveMP3View with screen JSON, either screen
 * 17 fetched from the backend replacement or inline JSON, then taps play, skip or list rows. It
 * then waits for the loading threads to leave a new, playing player in the fragment's static
 * mediaPlayer. Before each test, media info gives tracks 1 to 3 a 10000 ms duration. After each
 * test the screen is destroyed, so the static player is released before the next test.
 */
package com.miralio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miralio.Backends;
import com.miralio.activities.aveMP3View;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.mobi54572158872.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Mp3Test {
    ActivityController<aveMP3View> screen;
    aveMP3ViewFragment f;
    /**
     * The player that playing() last accepted. A later wait needs a different player, so resuming
     * a paused one does not count as a new load.
     */
    MediaPlayer last;

    /**
     * Same port as Backends.start. For example, track(2) gives ".../files/track2.mp3".
     */
    static final String TRACK = "http://127.0.0.1:18573/files/track";

    static DataSource track(int n) {
        return DataSource.toDataSource(TRACK + n + ".mp3");
    }

    @Before
    public void tracks() throws Exception {
        // Backends.start answers the one running backend on later calls, so calling it before
        // every test is cheap.
        Backends.start();
        // Frames come only as the test moves the clock: the looping animation would otherwise
        // move it frame by frame at every idle.
        ShadowChoreographer.setPaused(true);
        for (int n = 1; n <= 3; n++) {
            // Duration 10000 ms with no preparation delay. The seek bar's 10000 maximum is checked
            // against this.
            ShadowMediaPlayer.addMediaInfo(track(n), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
    }

    @After
    public void close() {
        // Tests that destroy the screen themselves set it to null, so it is not destroyed twice.
        if (screen != null) {
            screen.destroy();
        }
    }

    void open(String json) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), aveMP3View.class);
        // screenId and jObj are the extras the activity and fragment read. setup() runs create,
        // start and resume.
        screen = Robolectric.buildActivity(aveMP3View.class, i.putExtra("screenId", 17).putExtra("jObj", json)).setup();
        frame();
        f = (aveMP3ViewFragment) screen.get().getFragmentManager().findFragmentById(R.id.frame_container);
    }

    void open17() {
        // Download and connected are both true, so 17.json is fetched from the backend before the
        // stored copy is read.
        open(new LocalJsonHelper().getJSONFromLightForMp3(RuntimeEnvironment.getApplication(), "17", true, true).toString());
    }

    static void frame() {
        // Moves the main looper's clock 20 ms and runs what falls due. With the choreographer
        // paused, this is also the only way frames come.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    void tap(int id) {
        f.getView().findViewById(id).performClick();
    }

    void tapRow(int row) {
        ListView list = f.getView().findViewById(R.id.mp3_list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Waits until a new player plays the track. */
    void playing(int n) throws InterruptedException {
        // Up to 500 rounds of a 20 ms frame plus a 10 ms real sleep. That gives the loading thread
        // at least five seconds.
        for (int t = 0; t < 500; t++) {
            frame();
            MediaPlayer mp = aveMP3ViewFragment.mediaPlayer;
            // The track 1 player, or a paused one that resumed, fails this check. Only a new
            // player on track n passes.
            if (mp != null && mp != last && mp.isPlaying() && shadowOf(mp).getDataSource().equals(track(n))) {
                last = mp;
                return;
            }
            Thread.sleep(10);
        }
        fail("track " + n + " does not play");
    }

    /** Waits until the screen's loading threads have ended. */
    static void loaded() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class names start with MP3 in this package are joined, each for
            // at most 10 s.
            if (t.getClass().getName().startsWith("com.miralio.fragments.MP3")) {
                t.join(10000);
            }
        }
        frame();
    }

    static void released(MediaPlayer mp) {
        // The shadow reaches END only after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    void showing(int drawable, boolean animated) {
        ImageButton play = f.getView().findViewById(R.id.mp3_play);
        // The drawable's source resource tells the play image from the pause image.
        assertEquals(drawable, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(animated ? f.loopAnimation : null, f.animatedView.getAnimation());
    }

    @Test
    public void listShowsTheTracks() {
        open17();
        ListView list = f.getView().findViewById(R.id.mp3_list);
        String[] titles = {"Morning Brew", "Rainy Bosphorus", "Late Pages"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void playStartsTheFirstTrackThenPausesAndResumes() throws Exception {
        open17();
        tap(R.id.mp3_play);
        playing(1);
        assertEquals(0, f.currentIndex);
        showing(R.drawable.mp3_pause, true);
        tap(R.id.mp3_play);
        assertFalse(last.isPlaying());
        showing(R.drawable.mp3_play, false);
        tap(R.id.mp3_play);
        assertTrue(last.isPlaying());
        assertSame(last, aveMP3ViewFragment.mediaPlayer);
        showing(R.drawable.mp3_pause, true);
        screen.destroy();
        screen = null;
        assertNull(aveMP3ViewFragment.mediaPlayer);
    }

    @Test
    public void tapOnATrackPlaysItInsteadOfThePlayingOne() throws Exception {
        open17();
        tap(R.id.mp3_play);
        playing(1);
        MediaPlayer first = last;
        tapRow(2);
        playing(3);
        assertEquals(2, f.currentIndex);
        released(first);
        MediaPlayer paused = last;
        tap(R.id.mp3_play);
        tapRow(1);
        playing(2);
        released(paused);
    }

    @Test
    public void skipStepsBackOneTrack() throws Exception {
        open17();
        tapRow(2);
        playing(3);
        tap(R.id.mp3_skip);
        playing(2);
        assertEquals(1, f.currentIndex);
    }

    @Test
    public void seekBarFollowsThePlayerAndSeeksIt() throws Exception {
        open17();
        SeekBar bar = f.seekBar;
        assertFalse(bar.isEnabled());
        tap(R.id.mp3_play);
        playing(1);
        // Progress updates run every 1000 ms from the start, at 0, 1000 and 2000. After 2500 ms
        // the bar therefore shows 2000.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(10000, bar.getMax());
        assertEquals(2000, bar.getProgress());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up at three quarters of the width aims near 7500 of 10000. Only
            // progress above 6000 is required.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * 3 / 4, bar.getHeight() / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getProgress() > 6000);
        // The touch listener seeks the player to the bar's new progress.
        assertEquals(bar.getProgress(), last.getCurrentPosition());
    }

    @Test
    public void withNoTracksPlayAndSkipSayTheListIsEmpty() {
        open("{\"screenType\":\"aveMP3View\",\"tableItems\":[]}");
        tap(R.id.mp3_play);
        tap(R.id.mp3_skip);
        // Each tap shows a toast, and no player is ever made.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(f.getString(R.string.empty_mp3_list), ShadowToast.getTextOfLatestToast());
        assertNull(aveMP3ViewFragment.mediaPlayer);
    }

    @Test
    public void skipWrapsFromTheFirstToTheLastAndRestartsAPausedTrack() throws Exception {
        open17();
        tap(R.id.mp3_play);
        playing(1);
        MediaPlayer first = last;
        tap(R.id.mp3_skip);
        playing(3);
        assertEquals(2, f.currentIndex);
        released(first);
        // Track 3 runs for about 1500 ms and is then paused. Skip on a paused track keeps index 2
        // but restarts the track near position 0.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        tap(R.id.mp3_play);
        tap(R.id.mp3_skip);
        playing(3);
        assertEquals(2, f.currentIndex);
        assertTrue(last.getCurrentPosition() < 100);
    }

    @Test
    public void aTrackWithoutAddressIsNeverLoaded() throws Exception {
        // The first row's null URL stays null in trackUrls.
        open("{\"tableItems\":[{\"title\":\"None\",\"mp3URL\":null},{\"title\":\"One\",\"mp3URL\":\"" + TRACK + "1.mp3\"}]}");
        tap(R.id.mp3_play);
        // Play picks the first row, which has no URL, so no player appears.
        loaded();
        assertNull(aveMP3ViewFragment.mediaPlayer);
        tapRow(1);
        playing(1);
        // Tapping the URL-less row leaves track 1 playing and its state Started.
        tapRow(0);
        loaded();
        assertTrue(last.isPlaying());
        assertEquals(aveMP3ViewFragment.MP_State.Started, f.state);
        tap(R.id.mp3_skip);
        loaded();
        assertSame(last, aveMP3ViewFragment.mediaPlayer);
        // Skip leaves the same player in place, and the skip button ends up disabled.
        assertFalse(f.getView().findViewById(R.id.mp3_skip).isEnabled());
    }

    @Test
    public void aTrackThatFailsToLoadIsReleasedAndTheScreenStartsOver() throws Exception {
        // Setting track 9 as the data source throws this IOException.
        ShadowMediaPlayer.addException(track(9), new IOException("Not Found"));
        open("{\"tableItems\":[{\"title\":\"One\",\"mp3URL\":\"" + TRACK + "1.mp3\"},{\"title\":\"Gone\",\"mp3URL\":\"" + TRACK + "9.mp3\"}]}");
        tapRow(0);
        playing(1);
        tapRow(1);
        loaded();
        assertNull(aveMP3ViewFragment.mediaPlayer);
        // Switching away from track 1 released its player before track 9 failed.
        released(last);
        assertEquals(f.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
        showing(R.drawable.mp3_play, false);
        assertFalse(f.seekBar.isEnabled());
        // With currentIndex back at -1, play starts over at the first track.
        tap(R.id.mp3_play);
        playing(1);
        assertEquals(0, f.currentIndex);
    }
}
