/*
 * A Handler for which every message, whatever it contains, triggers
 * aveMP3ViewFragment.updateProgress on the fragment it holds.
 */
package com.miralio.fragments;

import android.os.Handler;
import android.os.Message;

final class MP3ProgressHandler extends Handler
{
  final aveMP3ViewFragment fragment;

  MP3ProgressHandler(aveMP3ViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    aveMP3ViewFragment.updateProgress(this.fragment);
  }
}
