// Stand-in for the Facebook SDK's login button (a sign-in service this build cannot have): a tap
// shows a plain sign-in prompt (e-mail and name) in place of the service's login page. OK with an
// e-mail opens the active session and reports a user with that name and e-mail; Cancel, or an
// empty e-mail, reports that there is no user.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.Session;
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
                showSignInPrompt();
            }
        });
    }

    private void showSignInPrompt() {
        final EditText emailField = new EditText(getContext());
        emailField.setHint("E-mail");
        final EditText nameField = new EditText(getContext());
        nameField.setHint("Name");
        LinearLayout fields = new LinearLayout(getContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(emailField);
        fields.addView(nameField);
        new AlertDialog.Builder(getContext())
                .setTitle("Log in with Facebook")
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String email = emailField.getText().toString().trim();
                        final String name = nameField.getText().toString().trim();
                        if (email.length() == 0) {
                            report(null);
                            return;
                        }
                        Session.getActiveSession().open();
                        report(new GraphUser() {
                            public String getName() {
                                return name;
                            }

                            public Object getProperty(String propertyName) {
                                return "email".equals(propertyName) ? email : null;
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        report(null);
                    }
                })
                .show();
    }

    private void report(GraphUser user) {
        if (userInfoChangedCallback != null) {
            userInfoChangedCallback.onUserInfoFetched(user);
        }
    }

    public void setFragment(android.support.v4.app.Fragment fragment) {
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }
}
