package com.miralio.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;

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
     * Parsing through BigDecimal rejects non-numbers and keeps every digit in plain notation;
     * surrounding spaces, for example in "52.1, 4.3", are trimmed. A NumberFormatException is only
     * logged, and navigation is skipped.
     */
    public final void onClick(DialogInterface dialog, int id) {
        try {
            intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q="
                            + new BigDecimal(latitude.trim()).toPlainString() + ","
                            + new BigDecimal(longitude.trim()).toPlainString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.fragment.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
