/*
 * Blocks move events on the view it is attached to by consuming ACTION_MOVE, and passes every
 * other action through.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class Mp3ProgressMoveTouchBlocker implements View.OnTouchListener {
    final aveMP3ViewFragment fragment;

    Mp3ProgressMoveTouchBlocker(aveMP3ViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
