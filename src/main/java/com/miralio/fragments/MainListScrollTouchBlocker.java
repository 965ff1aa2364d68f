/*
 * Returns true for ACTION_MOVE so the view never receives move events, and returns false for every
 * other action so it handles them normally.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class MainListScrollTouchBlocker implements View.OnTouchListener {
    final aveMainListViewFragment fragment;

    MainListScrollTouchBlocker(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
