/*
 * Loads a tapped list row in the background. It reads the row's URL from the fragment and prepares
 * a fresh MediaPlayer in the shared static aveMP3ViewFragment.mediaPlayer. It then posts a
 * runnable to the UI thread that sets currentIndex and calls togglePlayback. The runnable it posts
 * depends on whether no player existed, one was playing, or one existed but was not playing.
 * Whatever the outcome, the finally block dismisses the progress dialog that MP3ItemClickListener
 * opened.
 */
package com.miralio.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class MP3PlayThread extends Thread
{
  final MP3ItemClickListener parentListener;
  /**
   * This is the row position from the click; it becomes currentIndex only when the posted runnable
   * runs.
   */
  final int index;

  MP3PlayThread(MP3ItemClickListener listener, int index)
  {
    this.parentListener = listener;
    this.index = index;
  }

  @Override
  public final void run()
  {
    try
    {
      String trackUrl = this.parentListener.fragment.trackUrls[this.index];
      if (aveMP3ViewFragment.mediaPlayer == null)
      {
        aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
        aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
        aveMP3ViewFragment.mediaPlayer.setLooping(false);
        // prepare() is synchronous and can block while the source is fetched, which is why this
        // work runs on its own thread.
        aveMP3ViewFragment.mediaPlayer.prepare();
        this.parentListener.fragment.getActivity().runOnUiThread(new MP3StartRunnable(this));
        this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else if (aveMP3ViewFragment.mediaPlayer.isPlaying())
      {
        // The old track is stopped before the swap so it does not keep sounding while the new
        // source is prepared.
        aveMP3ViewFragment.mediaPlayer.stop();
        // The static field is pointed at the new player before the old one is released, so the
        // field never holds a released instance.
        MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
        aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
        oldPlayer.release();
        aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3ChangeRunnable(this));
          this.parentListener.fragment.seekBar.setMax(aveMP3ViewFragment.mediaPlayer.getDuration());
      }
      else{
          MediaPlayer oldPlayer = aveMP3ViewFragment.mediaPlayer;
          aveMP3ViewFragment.mediaPlayer = new MediaPlayer();
          oldPlayer.release();
          aveMP3ViewFragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          aveMP3ViewFragment.mediaPlayer.setDataSource(trackUrl);
          aveMP3ViewFragment.mediaPlayer.setLooping(false);
          aveMP3ViewFragment.mediaPlayer.prepare();
          this.parentListener.fragment.getActivity().runOnUiThread(new MP3NewTrackRunnable(this));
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
        // Only an IOException reports failure through loadFailed; the other caught exceptions are
        // just printed.
        aveMP3ViewFragment.loadFailed(this.parentListener.fragment);
    }
    finally
    {
        // The isShowing check skips dismiss() when a touch outside has already cancelled the
        // dialog.
        if ((this.parentListener.fragment.progressDialog != null) && (this.parentListener.fragment.progressDialog.isShowing()))
            this.parentListener.fragment.progressDialog.dismiss();
    }
  }
}
