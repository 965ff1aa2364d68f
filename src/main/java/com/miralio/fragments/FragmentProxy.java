/*
 * Wraps a framework fragment in a support-library fragment, so that starting an activity for a
 * result and receiving that result both go to the wrapped framework fragment, with request codes
 * passed unchanged.
 */
package com.miralio.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

public final class FragmentProxy extends Fragment {

    private final android.app.Fragment frameworkFragment;
    final UserLoginFragment fragment;



    public FragmentProxy(UserLoginFragment fragment, android.app.Fragment frameworkFragment) {
        this.fragment = fragment;
        this.frameworkFragment = frameworkFragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        frameworkFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        frameworkFragment.startActivityForResult(intent, requestCode);
    }
}
