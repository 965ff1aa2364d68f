/*
 * Loads a track in the background for the skip button. It reads the URL at the fragment's
 * currentIndex, which MP3SkipClickListener has already moved, and prepares a new MediaPlayer in
 * the shared static field. It posts MP3SkipStartRunnable when no player existed,
 * MP3SkipChangeRunnable when a playing one was replaced, and MP3SkipRunnable when one that was not
 * playing was replaced. Unlike MP3PlayThread it carries no index of its own, because the click
 * listener sets currentIndex before starting it. The finally block dismisses the progress dialog.
 */
package com.miralio.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class MP3SkipThread extends Thread
{
  final MP3SkipClickListener parentListener;

  MP3SkipThread(MP3SkipClickListener listener)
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
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3SkipStartRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else
      {
        if (aveMP3ViewFragment.mediaPlayer.isPlaying()){
          // stop() comes first so the old track goes silent before the new source is prepared.
          aveMP3ViewFragment.mediaPlayer.stop();
          MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
          // The new player is stored before release(), so the field is never left pointing at a
          // released player.
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          oldPlayer.release();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3SkipChangeRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
        }
          else {
          MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          oldPlayer.release();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3SkipRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
        }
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
        // loadFailed is called only for an IOException; the other caught exceptions are printed,
        // and the dialog is still dismissed in the finally block.
        aveMP3ViewFragment.loadFailed(this.parentListener.fragment);
    }
    finally{
        if ((this.parentListener.fragment.progressDialog != null) && (this.parentListener.fragment.progressDialog.isShowing())) {
            this.parentListener.fragment.progressDialog.dismiss();
        }
    }
  }
}
