package com.miralio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

// SKELETON: to be written (issue 7)
public class aveMP3ViewFragment extends Fragment {
    enum MP_State { Idle, Started, Paused, Stopped }

    static MediaPlayer mediaPlayer;
    MP_State state = MP_State.Idle;
    String[] tracks;
    String[] trackUrls;
    boolean hasTracks;
    int currentIndex = -1;
    ProgressDialog progressDialog;
    SeekBar seekBar;
    MP3ProgressHandler handler;
    View animatedView;
    Animation loopAnimation;

    static void togglePlayback(aveMP3ViewFragment fragment) {
    }

    static void updateProgress(aveMP3ViewFragment fragment) {
    }
}
