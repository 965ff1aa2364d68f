/*
 * Login screen: AveActivity hosts a UserLoginFragment, handing it the intent's extras as
 * arguments.
 */
package com.miralio.activities;

import android.app.Fragment;

import com.miralio.fragments.UserLoginFragment;

public class UserLogin extends AveActivity {
    @Override
    protected Fragment newFragment() {
        return new UserLoginFragment();
    }
}
