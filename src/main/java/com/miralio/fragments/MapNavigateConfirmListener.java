package com.miralio.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MapNavigateConfirmListener implements DialogInterface.OnClickListener {
    Intent intent;
    final MapNavigateChromeClient owner;
    final String latitude;
    final String longitude;

    MapNavigateConfirmListener(MapNavigateChromeClient owner, String latitude, String longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Parsing through Float rejects non-numbers and tolerates surrounding spaces, for example in
     * "52.1, 4.3". A NumberFormatException is only logged, and navigation is skipped.
     */
    public final void onClick(DialogInterface dialog, int id) {
        try {
            intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q="
                            + Float.parseFloat(latitude) + ","
                            + Float.parseFloat(longitude)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.fragment.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
