/*
 * Cancel callback for the progress dialog shown while the play button loads the first track; it
 * only prints a message to standard output.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MP3PlayCancelListener
  implements DialogInterface.OnCancelListener
{
  final MP3PlayClickListener parentListener;

  MP3PlayCancelListener(MP3PlayClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    System.out.println("...cancel button is pressed");
  }
}
