/*
 * Consumes ACTION_MOVE events on its view and passes down, up and all other actions through
 * unconsumed.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class MainListSwipeTouchBlocker implements View.OnTouchListener {
    final aveMainListViewFragment fragment;

    MainListSwipeTouchBlocker(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
