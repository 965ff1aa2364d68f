/*
 * Cancel callback for the progress dialog shown when a track row is tapped; it only prints a
 * message to standard output.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MP3CancelListener
  implements DialogInterface.OnCancelListener
{
  final MP3ItemClickListener parentListener;

  MP3CancelListener(MP3ItemClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    System.out.println("...cancel button is pressed");
  }
}
