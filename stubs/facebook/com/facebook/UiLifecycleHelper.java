// Stand-in for the Facebook SDK's UiLifecycleHelper (a sign-in service this build cannot have):
// it makes the screen's session the active one and tells the callback of its changes while the
// screen is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null || Session.getActiveSession().getState().isClosed()) {
            Session.setActiveSession(new Session());
        }
    }

    public void onResume() {
        Session.getActiveSession().callbacks.add(callback);
    }

    public void onPause() {
        Session.getActiveSession().callbacks.remove(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
