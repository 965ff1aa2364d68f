package com.miralio.fragments;

/**
 * Runs on the UI thread. It toggles the player that replaced an idle one.
 */
final class MP3SwitchRunnable
  implements Runnable
{
  final MP3StartThread startThread;

  MP3SwitchRunnable(MP3StartThread paramMP3StartThread)
  {
    this.startThread = paramMP3StartThread;
  }

  @Override
  public final void run()
  {
      aveMP3ViewFragment.togglePlayback(this.startThread.parentListener.fragment);
  }
}
