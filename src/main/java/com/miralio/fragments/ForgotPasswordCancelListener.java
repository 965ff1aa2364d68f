/*
 * Handles the cancel button of the forgot-password dialog; the empty handler leaves the dialog's
 * own dismissal as the only effect of pressing it.
 */
package com.miralio.fragments;

import android.content.DialogInterface;

final class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener parentListener;

    ForgotPasswordCancelListener(ForgotPasswordClickListener listener) {
        parentListener = listener;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
