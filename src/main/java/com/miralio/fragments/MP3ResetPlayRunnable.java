package com.miralio.fragments;

/**
 * Runs on the UI thread. It toggles the player that the MP3ResetThread has just prepared.
 */
final class MP3ResetPlayRunnable
  implements Runnable
{
  final MP3ResetThread resetThread;

  MP3ResetPlayRunnable(MP3ResetThread resetThread)
  {
    this.resetThread = resetThread;
  }

  @Override
  public final void run()
  {
    aveMP3ViewFragment.togglePlayback(this.resetThread.parentListener.fragment);
  }
}
