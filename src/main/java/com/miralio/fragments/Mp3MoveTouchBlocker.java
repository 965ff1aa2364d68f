/*
 * Consumes ACTION_MOVE events so the view never sees drags, and returns false for every other
 * action so taps still reach it.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class Mp3MoveTouchBlocker implements View.OnTouchListener {
    final aveMP3ViewFragment fragment;

    Mp3MoveTouchBlocker(aveMP3ViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
