/*
 * Posted by MP3StartThread after it replaced a player that was not playing with one prepared on
 * track 0; it calls togglePlayback.
 */
package com.miralio.fragments;

final class MP3SwitchRunnable
  implements Runnable
{
  final MP3StartThread startThread;

  MP3SwitchRunnable(MP3StartThread startThread)
  {
    this.startThread = startThread;
  }

  @Override
  public final void run()
  {
      aveMP3ViewFragment.togglePlayback(this.startThread.parentListener.fragment);
  }
}
