/*
 * Runs in the background for the skip button when no track has been chosen yet and a player
 * already exists. The caller has already set currentIndex to 0. If the player is playing, it hands
 * control straight to togglePlayback. Otherwise it replaces the player with a fresh one prepared
 * on track 0 and posts MP3ResetPlayRunnable. The finally block dismisses the progress dialog on
 * every path.
 */
package com.miralio.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class MP3ResetThread extends Thread
{
  final MP3SkipClickListener parentListener;

  MP3ResetThread(MP3SkipClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void run()
  {
    try
    {
      String trackUrl = this.parentListener.fragment.trackUrls[this.parentListener.fragment.currentIndex];
      // mediaPlayer is dereferenced without a check, because MP3SkipClickListener starts this
      // thread only after testing that it is non-null.
      if (aveMP3ViewFragment.mediaPlayer.isPlaying())
      {
        // In this branch the playing player is kept as it is and no new source is loaded.
        this.parentListener.fragment.getActivity().runOnUiThread(new MP3ResetRunnable(this));
        this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else
      {
          // The field receives the new player before the old one is released, as in the other
          // loaders.
          MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          oldPlayer.release();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3ResetPlayRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
    }
    catch (IllegalArgumentException e){
        e.printStackTrace();
    }
    catch (SecurityException e){
        e.printStackTrace();
    }
    catch (IllegalStateException e){
        e.printStackTrace();
    }
    catch (IOException e){
        e.printStackTrace();
        // Only an IOException calls loadFailed; the other exceptions are printed, and the dialog
        // is still dismissed.
        aveMP3ViewFragment.loadFailed(this.parentListener.fragment);
    }
    finally{
        if ((this.parentListener.fragment.progressDialog != null) && (this.parentListener.fragment.progressDialog.isShowing()))
            this.parentListener.fragment.progressDialog.dismiss();
    }
  }
}
