/*
 * Holds only the Context it is built with, and nothing more.
 */
package com.miralio.helpers;

import android.content.Context;

public class ScreenHelper {
    final Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }
}
