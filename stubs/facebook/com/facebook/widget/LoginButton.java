// Stand-in for the Facebook SDK's login button (a sign-in service this build cannot have): no one
// can sign in, so a tap reports that there is no user.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.model.GraphUser;

import java.util.List;

public class LoginButton extends Button {
    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    private UserInfoChangedCallback userInfoChangedCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (userInfoChangedCallback != null) {
                    userInfoChangedCallback.onUserInfoFetched(null);
                }
            }
        });
    }

    public void setFragment(android.support.v4.app.Fragment fragment) {
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }
}
