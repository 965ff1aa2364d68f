/*
 * Cancel callback for the progress dialog shown during a skip load; its onCancel is empty, so the
 * load carries on in the background.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MP3SkipCancelListener
  implements DialogInterface.OnCancelListener
{
  final MP3SkipClickListener parentListener;

  MP3SkipCancelListener(MP3SkipClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
  }
}
