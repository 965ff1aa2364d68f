/*
 * Posted by MP3SkipThread after it replaced a player that was not playing; it calls togglePlayback
 * on the fragment.
 */
package com.miralio.fragments;

final class MP3SkipRunnable
  implements Runnable
{
  final MP3SkipThread skipThread;

  MP3SkipRunnable(MP3SkipThread skipThread)
  {
    this.skipThread = skipThread;
  }

  @Override
  public final void run()
  {
    aveMP3ViewFragment.togglePlayback(this.skipThread.parentListener.fragment);
  }
}
