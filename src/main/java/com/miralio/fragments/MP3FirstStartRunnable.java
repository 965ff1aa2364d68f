/*
 * Posted to the UI thread by MP3StartThread after it built the first player; it passes the
 * fragment to togglePlayback.
 */
package com.miralio.fragments;

final class MP3FirstStartRunnable
  implements Runnable
{
  final MP3StartThread startThread;

  MP3FirstStartRunnable(MP3StartThread startThread)
  {
    this.startThread = startThread;
  }

  @Override
  public final void run()
  {
      aveMP3ViewFragment.togglePlayback(this.startThread.parentListener.fragment);
  }
}
