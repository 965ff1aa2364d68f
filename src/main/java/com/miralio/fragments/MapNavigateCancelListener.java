/*
 * Answers the No button of the navigation prompt by cancelling the dialog, which closes it without
 * starting navigation.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class MapNavigateCancelListener implements DialogInterface.OnClickListener {
    final MapNavigateChromeClient owner;

    MapNavigateCancelListener(MapNavigateChromeClient owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
