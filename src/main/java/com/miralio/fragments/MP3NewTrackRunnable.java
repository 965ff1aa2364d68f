/*
 * Posted to the UI thread by MP3PlayThread after it replaced a player that was not playing; it
 * makes the thread's index current, then calls togglePlayback.
 */
package com.miralio.fragments;

final class MP3NewTrackRunnable
        implements Runnable
{
  final MP3PlayThread playThread;

  MP3NewTrackRunnable(MP3PlayThread playThread)
  {
    this.playThread = playThread;
  }

  @Override
  public final void run()
  {
      this.playThread.parentListener.fragment.currentIndex = this.playThread.index;
      aveMP3ViewFragment.togglePlayback(this.playThread.parentListener.fragment);
  }
}
