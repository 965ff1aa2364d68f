/*
 * Loads a track in the background for the play button's first press, when no track was chosen and
 * currentIndex has just been set to 0. It reads that URL and acts on the shared static player.
 * With no player it prepares a new one and posts MP3FirstStartRunnable. With a playing one it
 * keeps it and posts MP3ResumeRunnable. Otherwise it replaces the player and posts
 * MP3SwitchRunnable. Each posted runnable calls togglePlayback on the UI thread, and the finally
 * block dismisses the progress dialog.
 */
package com.miralio.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class MP3StartThread extends Thread
{
  final MP3PlayClickListener parentListener;

  MP3StartThread(MP3PlayClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void run()
  {
    try
    {
      String trackUrl = this.parentListener.fragment.trackUrls[this.parentListener.fragment.currentIndex];
      if (aveMP3ViewFragment.mediaPlayer == null)
      {
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3FirstStartRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else if (aveMP3ViewFragment.mediaPlayer.isPlaying())
      {
          // The playing player is left untouched, so track 0's URL is not loaded in this branch.
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3ResumeRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else{
          // The field gets the new player before the old one is released.
          MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          oldPlayer.release();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3SwitchRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
    }
    catch (IllegalArgumentException e)
    {
        e.printStackTrace();
    }
    catch (SecurityException e)
    {
        e.printStackTrace();
    }
    catch (IllegalStateException e)
    {
        e.printStackTrace();
    }
    catch (IOException e)
    {
        e.printStackTrace();
        // Only an IOException reports failure through loadFailed.
        aveMP3ViewFragment.loadFailed(this.parentListener.fragment);
    }
    finally
    {
        if ((this.parentListener.fragment.progressDialog != null) && (this.parentListener.fragment.progressDialog.isShowing())){
            this.parentListener.fragment.progressDialog.dismiss();
        }
    }
  }
}
