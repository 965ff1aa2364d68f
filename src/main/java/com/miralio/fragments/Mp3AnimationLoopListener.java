/*
 * Keeps the MP3 screen's animated view moving by starting loopAnimation on it again whenever an
 * animation this listener watches ends or repeats.
 */
package com.miralio.fragments;

import android.view.animation.Animation;

final class Mp3AnimationLoopListener implements Animation.AnimationListener {
    final aveMP3ViewFragment fragment;

    Mp3AnimationLoopListener(aveMP3ViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationEnd(Animation animation) {
        fragment.animatedView.startAnimation(fragment.loopAnimation);
    }

    public final void onAnimationRepeat(Animation animation) {
        fragment.animatedView.startAnimation(fragment.loopAnimation);
    }

    public final void onAnimationStart(Animation animation) {

    }
}
