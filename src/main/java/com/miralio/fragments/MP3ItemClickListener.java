/*
 * Handles a tap on a track row. It resets the fragment state to Idle, shows the progress dialog
 * and loads the tapped track on a background MP3PlayThread.
 */
package com.miralio.fragments;

import android.view.View;
import android.widget.AdapterView;

final class MP3ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final aveMP3ViewFragment fragment;

  MP3ItemClickListener(aveMP3ViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int index, long id)
  {
    // A row whose URL is null is disabled, and nothing is loaded.
    if (this.fragment.trackUrls[index] == null)
      view.setEnabled(false);
    else {
      this.fragment.state = aveMP3ViewFragment.MP_State.Idle;
      this.fragment.progressDialog.show();
      this.fragment.progressDialog.setCanceledOnTouchOutside(true);
      this.fragment.progressDialog.setOnCancelListener(new MP3CancelListener(this));
      // The row index travels inside the thread, and the posted runnable sets currentIndex only
      // after prepare() has succeeded.
      new MP3PlayThread(this, index).start();
    }
  }
}
