/*
 * Posted to the UI thread by MP3PlayThread after it replaced a playing player; it records the
 * thread's index as currentIndex, then calls togglePlayback.
 */
package com.miralio.fragments;

final class MP3ChangeRunnable
  implements Runnable
{
  final MP3PlayThread playThread;

  MP3ChangeRunnable(MP3PlayThread playThread)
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
