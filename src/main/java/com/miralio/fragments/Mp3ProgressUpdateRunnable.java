/*
 * Posts an empty message obtained from the fragment's handler back to that same handler, so the
 * handler's own message code runs on its thread.
 */
package com.miralio.fragments;

final class Mp3ProgressUpdateRunnable implements Runnable {
    final aveMP3ViewFragment fragment;

    Mp3ProgressUpdateRunnable(aveMP3ViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.handler.sendMessage(fragment.handler.obtainMessage());
    }
}
