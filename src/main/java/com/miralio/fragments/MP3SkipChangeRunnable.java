package com.miralio.fragments;

/**
 * Runs on the UI thread. It toggles the player that the MP3SkipThread has just prepared.
 */
final class MP3SkipChangeRunnable
  implements Runnable
{
  final MP3SkipThread skipThread;

  MP3SkipChangeRunnable(MP3SkipThread skipThread)
  {
    this.skipThread = skipThread;
  }

  @Override
  public final void run()
  {
    aveMP3ViewFragment.togglePlayback(this.skipThread.parentListener.fragment);
  }
}
