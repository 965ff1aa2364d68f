package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.mobi54572158872.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the tracks of the "jObj" argument's "tableItems" ("title", "mp3URL"). The player is static
 * but belongs to the screen on show: it is released when the screen is destroyed, so the next
 * screen starts with none.
 */
public class aveMP3ViewFragment extends Fragment {
    enum MP_State { Idle, Started, Paused, Stopped }

    static MediaPlayer mediaPlayer;
    MP_State state = MP_State.Idle;
    String[] tracks = new String[0];
    String[] trackUrls = new String[0];
    boolean hasTracks;
    // -1 until a track is chosen.
    int currentIndex = -1;
    ProgressDialog progressDialog;
    SeekBar seekBar;
    MP3ProgressHandler handler = new MP3ProgressHandler(this);
    View animatedView;
    Animation loopAnimation;
    ImageButton playButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mp3, container, false);
        progressDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));

        AveActivity activity = (AveActivity) getActivity();
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.mp3_layout);
        if (MiraLioApplication.showRefreshButton) {
            activity.setRelativeLayoutRefreshButton(activity, layout, activity.getIntent(), activity);
        } else {
            activity.ScreenDisplayStats(activity);
        }
        try {
            JSONObject jObj = new JSONObject(getArguments().getString("jObj"));
            activity.setRelativeBackground(activity, layout, jObj);
            JSONArray items = jObj.optJSONArray("tableItems");
            int count = items == null ? 0 : items.length();
            String[] titles = new String[count];
            String[] urls = new String[count];
            for (int i = 0; i < count; i++) {
                JSONObject item = items.getJSONObject(i);
                titles[i] = activity.getLocalizedTitle(activity, item.optString("title"));
                // A missing or null URL stays null: the MP3 listeners disable such a row.
                urls[i] = item.isNull("mp3URL") ? null : item.getString("mp3URL");
            }
            tracks = titles;
            trackUrls = urls;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hasTracks = tracks.length > 0;

        ListView list = (ListView) rootView.findViewById(R.id.mp3_list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, tracks));
        list.setOnItemClickListener(new MP3ItemClickListener(this));

        playButton = (ImageButton) rootView.findViewById(R.id.mp3_play);
        playButton.setOnClickListener(new MP3PlayClickListener(this));
        playButton.setOnTouchListener(new ImageButtonTintTouchListener(this, playButton));
        ImageButton skipButton = (ImageButton) rootView.findViewById(R.id.mp3_skip);
        skipButton.setOnClickListener(new MP3SkipClickListener(this));
        skipButton.setOnTouchListener(new ImageButtonTintTouchListener(this, skipButton));

        // The seek bar stays disabled, and so untouchable, until a track has started: its touch
        // listener seeks the player, which does not exist before.
        seekBar = (SeekBar) rootView.findViewById(R.id.mp3_seek_bar);
        seekBar.setEnabled(false);
        seekBar.setOnTouchListener(new Mp3SeekBarTouchListener(this));

        animatedView = rootView.findViewById(R.id.mp3_animated_view);
        loopAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loopAnimation.setDuration(2000);
        loopAnimation.setInterpolator(new LinearInterpolator());
        loopAnimation.setAnimationListener(new Mp3AnimationLoopListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses the player when it plays, else starts it and its progress updates. The skip button
     * calls this before any track is loaded too: with no player there is nothing to toggle.
     */
    static void togglePlayback(aveMP3ViewFragment fragment) {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            fragment.state = MP_State.Paused;
            fragment.playButton.setImageResource(R.drawable.mp3_play);
            fragment.animatedView.clearAnimation();
        } else {
            mediaPlayer.start();
            fragment.state = MP_State.Started;
            fragment.playButton.setImageResource(R.drawable.mp3_pause);
            fragment.animatedView.startAnimation(fragment.loopAnimation);
            fragment.seekBar.setEnabled(true);
            // One chain of updates at a time.
            fragment.handler.removeCallbacksAndMessages(null);
            updateProgress(fragment);
        }
    }

    /**
     * Called off the UI thread when a track failed to load: its player is released, and the screen
     * goes back to no track.
     */
    static void loadFailed(aveMP3ViewFragment fragment) {
        mediaPlayer.release();
        mediaPlayer = null;
        fragment.getActivity().runOnUiThread(new MP3LoadFailedRunnable(fragment));
    }

    /**
     * Moves the seek bar to the player's position and, while it plays, asks for the next update a
     * second later. A started track that no longer plays has ended: the button offers play again.
     */
    static void updateProgress(aveMP3ViewFragment fragment) {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            fragment.seekBar.setProgress(mediaPlayer.getCurrentPosition());
            fragment.handler.postDelayed(new Mp3ProgressUpdateRunnable(fragment), 1000);
        } else if (fragment.state == MP_State.Started) {
            fragment.state = MP_State.Stopped;
            fragment.seekBar.setProgress(fragment.seekBar.getMax());
            fragment.playButton.setImageResource(R.drawable.mp3_play);
            fragment.animatedView.clearAnimation();
        }
    }
}
