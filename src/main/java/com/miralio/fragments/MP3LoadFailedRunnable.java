package com.miralio.fragments;

import android.widget.Toast;

import com.miralio.mobi54572158872.R;

/**
 * Runs on the UI thread after a track failed to load and its player was released. The screen goes
 * back to how it starts, with no track chosen and the seek bar untouchable, and says so.
 */
final class MP3LoadFailedRunnable
  implements Runnable
{
  final aveMP3ViewFragment fragment;

  MP3LoadFailedRunnable(aveMP3ViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
      this.fragment.currentIndex = -1;
      this.fragment.playButton.setImageResource(R.drawable.mp3_play);
      this.fragment.animatedView.clearAnimation();
      this.fragment.seekBar.setEnabled(false);
      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.common_error), Toast.LENGTH_LONG).show();
  }
}
