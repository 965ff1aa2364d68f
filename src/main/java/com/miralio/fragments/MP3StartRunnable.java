/*
 * Posted by MP3PlayThread after it built the first player; it sets currentIndex to the thread's
 * row, then calls togglePlayback.
 */
package com.miralio.fragments;

final class MP3StartRunnable
  implements Runnable
{
  final MP3PlayThread playThread;

  MP3StartRunnable(MP3PlayThread playThread)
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
