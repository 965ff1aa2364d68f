/*
 * Handles cancellation of the main list's progress dialog and does nothing beyond the dialog
 * closing itself.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MainListDialogCancelListener implements DialogInterface.OnCancelListener {
    final MainListItemClickListener owner;

    MainListDialogCancelListener(MainListItemClickListener owner) {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialog) {
    }
}
