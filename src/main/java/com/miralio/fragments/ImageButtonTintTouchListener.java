/*
 * Gives an ImageButton press feedback: a see-through grey color filter covers it while a finger is
 * down, and the filter turns fully transparent on release or cancel.
 */
package com.miralio.fragments;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public final class ImageButtonTintTouchListener implements View.OnTouchListener {
    final aveMP3ViewFragment fragment;
    final ImageButton button;

    public ImageButtonTintTouchListener(aveMP3ViewFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.button.setColorFilter(Color.argb(155, 185, 185, 185));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.button.setColorFilter(Color.argb(0, 185, 185, 185));
        }
        // Returning false leaves the event unconsumed, so the button still gets its own pressed
        // state and click handling.
        return false;
    }
}
