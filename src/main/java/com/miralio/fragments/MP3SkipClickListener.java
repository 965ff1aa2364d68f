/*
 * Handles the skip button, which steps backwards through the track list. With no tracks it shows a
 * toast. With a valid current index it stops a playing track, moves to the previous index and
 * reloads through MP3SkipThread. With no index yet it starts at track 0 through MP3ResetThread.
 * Otherwise it calls togglePlayback directly.
 */
package com.miralio.fragments;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi54572158872.R;

final class MP3SkipClickListener
  implements View.OnClickListener
{
  final aveMP3ViewFragment fragment;

  MP3SkipClickListener(aveMP3ViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v)
  {
    if (!this.fragment.hasTracks)
    {

      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.empty_mp3_list), Toast.LENGTH_LONG).show();
    }
    else{
    if ((aveMP3ViewFragment.mediaPlayer != null) && (this.fragment.currentIndex >= 0) && (this.fragment.currentIndex < this.fragment.tracks.length))
    {
      // When the player is not playing, the index stays where it is and the same track is
      // reloaded.
      if (aveMP3ViewFragment.mediaPlayer.isPlaying())
      {
        aveMP3ViewFragment.mediaPlayer.stop();
        // The state becomes Stopped because stop() was just called. For example, with 5 tracks,
        // index 0 wraps to 4 and index 3 goes to 2.
        this.fragment.state = aveMP3ViewFragment.MP_State.Stopped;
        // step back to the previous track, wrapping around to the last one
        if (this.fragment.currentIndex == 0)
          this.fragment.currentIndex = (this.fragment.tracks.length - 1);
        else
          this.fragment.currentIndex = (this.fragment.currentIndex - 1);
      }
      // A null URL disables the skip button itself, not a list row.
      if (this.fragment.trackUrls[this.fragment.currentIndex] == null)
        v.setEnabled(false);
      else{
        this.fragment.progressDialog.show();
        this.fragment.progressDialog.setCanceledOnTouchOutside(true);
        this.fragment.progressDialog.setOnCancelListener(new MP3SkipCancelListener(this));
        new MP3SkipThread(this).start();
      }
    }
    else if ((aveMP3ViewFragment.mediaPlayer != null) && (this.fragment.currentIndex < 0))
    {
      this.fragment.currentIndex = 0;
      if (this.fragment.trackUrls[this.fragment.currentIndex] == null)
        v.setEnabled(false);
      else{
        this.fragment.progressDialog.show();
        this.fragment.progressDialog.setCanceledOnTouchOutside(true);
        this.fragment.progressDialog.setOnCancelListener(new MP3SkipResetCancelListener(this));
        new MP3ResetThread(this).start();
      }
    }
    else{
        // This branch is reached when mediaPlayer is null, or when currentIndex is at or past the
        // end of tracks.
        aveMP3ViewFragment.togglePlayback(this.fragment);
    }
    }
  }
}
