package com.miralio.fragments;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi54572158872.R;

/**
 * Play button. With no tracks it shows a long toast. If a track is already chosen, it
 * toggles that track. Otherwise it picks the first track and loads it in the background.
 */
final class MP3PlayClickListener
  implements View.OnClickListener
{
  final aveMP3ViewFragment fragment;

  MP3PlayClickListener(aveMP3ViewFragment fragment)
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
    else if (this.fragment.currentIndex >= 0)
    {
        aveMP3ViewFragment.togglePlayback(this.fragment);
    }
    else
    {
        // A negative currentIndex means no track has been chosen yet.
        this.fragment.currentIndex = 0;
        if (this.fragment.trackUrls[this.fragment.currentIndex] == null)
        v.setEnabled(false);
        else {
            this.fragment.progressDialog.show();
            this.fragment.progressDialog.setCanceledOnTouchOutside(true);
            this.fragment.progressDialog.setOnCancelListener(new MP3PlayCancelListener(this));
            new MP3StartThread(this).start();
        }
    }
  }
}
