/*
 * Cancel callback for the dialog shown while MP3ResetThread loads; its onCancel is empty, so the
 * load continues in the background.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MP3SkipResetCancelListener
  implements DialogInterface.OnCancelListener
{
  final MP3SkipClickListener parentListener;

  MP3SkipResetCancelListener(MP3SkipClickListener listener)
  {
    this.parentListener = listener;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
  }
}
