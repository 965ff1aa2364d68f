/*
 * Swallows ACTION_MOVE events on its view by returning true for them, and lets every other action
 * reach the view by returning false.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class MainListFlingTouchBlocker implements View.OnTouchListener {
    final aveMainListViewFragment fragment;

    MainListFlingTouchBlocker(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
