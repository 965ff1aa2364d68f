/*
 * Seeks the shared static mediaPlayer to the seek bar's current progress on every touch event,
 * then returns false so the SeekBar still handles the touch itself.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

final class Mp3SeekBarTouchListener implements View.OnTouchListener {
    final aveMP3ViewFragment fragment;

    Mp3SeekBarTouchListener(aveMP3ViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        SeekBar sb = (SeekBar)v;
        aveMP3ViewFragment.mediaPlayer.seekTo(sb.getProgress());
        return false;
    }
}
