/*
 * Posted by MP3ResetThread when the player is already playing; it only calls togglePlayback on the
 * fragment.
 */
package com.miralio.fragments;

final class MP3ResetRunnable
  implements Runnable
{
  final MP3ResetThread resetThread;

  MP3ResetRunnable(MP3ResetThread resetThread)
  {
    this.resetThread = resetThread;
  }

  @Override
  public final void run()
  {
    aveMP3ViewFragment.togglePlayback(this.resetThread.parentListener.fragment);
  }
}
