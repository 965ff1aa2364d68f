/*
 * Posted by MP3StartThread when the existing player is already playing; it only calls
 * togglePlayback on the fragment.
 */
package com.miralio.fragments;

final class MP3ResumeRunnable
  implements Runnable
{
  final MP3StartThread startThread;

  MP3ResumeRunnable(MP3StartThread startThread)
  {
    this.startThread = startThread;
  }

  @Override
  public final void run()
  {
    aveMP3ViewFragment.togglePlayback(this.startThread.parentListener.fragment);
  }
}
