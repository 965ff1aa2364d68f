/*
 * Consumes each ACTION_MOVE event on the view it is attached to, so moves never reach that view's
 * own handling, while downs, ups and other actions pass through.
 */
package com.miralio.fragments;

import android.view.MotionEvent;
import android.view.View;

final class MainListDragTouchBlocker implements View.OnTouchListener {
    final aveMainListViewFragment fragment;

    MainListDragTouchBlocker(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
