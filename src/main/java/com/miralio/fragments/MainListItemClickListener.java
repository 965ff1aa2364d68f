/*
 * Reacts to a main-list tap on the UI thread. For rows with a screen id it shows the fragment's
 * progress dialog, and for id -1 it disables the tapped row view. In both cases it then hands the
 * rest of the work to a MainListItemOpenThread.
 */
package com.miralio.fragments;

import android.view.View;
import android.widget.AdapterView;

final class MainListItemClickListener implements AdapterView.OnItemClickListener {
    final aveMainListViewFragment fragment;

    MainListItemClickListener(aveMainListViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
        if (fragment.screenIds[position] != -1) {
            fragment.progressDialog.show();
            fragment.progressDialog.setCanceledOnTouchOutside(true);
            fragment.progressDialog.setOnCancelListener(new MainListDialogCancelListener(this));
        } else {
            v.setEnabled(false);
        }
        new MainListItemOpenThread(this, position).start();
    }
}
