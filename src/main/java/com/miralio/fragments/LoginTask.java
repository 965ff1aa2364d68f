/*
 * Runs a login request off the UI thread and, on success, records the user and opens the screen
 * named in the click listener's bundle. The progress dialog is shown before the work and dismissed
 * afterwards. The server's answer picks the path: true signs in and replaces the main frame with
 * the matching fragment, any other body posts the invalid-credentials message, and a missing body
 * or a thrown exception posts the generic error.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.mobi54572158872.R;
import com.miralio.views.EmptyFragment;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import java.util.Arrays;

final class LoginTask extends AsyncTask<Void, Void, Void> {
    final LoginClickListener loginListener;
    final String username;
    final String password;
    Boolean success = false;

    LoginTask(LoginClickListener listener, String username, String password) {
        this.loginListener = listener;
        this.username = username;
        this.password = password;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        loginListener.fragment.progressDialog.show();
    }


    protected final Void doInBackground(Void... params) {
        try {
            // The credentials go in the form body, never in the address.
            HttpPost post = new HttpPost(MiraLioApplication.loginUrl);
            // The form is URL-encoded as UTF-8 with three fields: username, password and the app's
            // account email.
            post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("username", username), new BasicNameValuePair("password", password), new BasicNameValuePair("accountEmail", MiraLioApplication.getAccountEmail())), "UTF-8"));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                // Only a body reading true, in any letter case and without surrounding whitespace,
                // counts as success.
                if (Boolean.parseBoolean(result)) {

                    // Login mail and status are stored before the screen type is read, so a
                    // failure further on still leaves the user marked as logged in.
                    loginListener.fragment.app.setUserLoginMail(username);
                    loginListener.fragment.app.setUserLoginStatus(loginListener.fragment.getActivity(),true);

                    // Screen types not matched below keep this empty fragment; aveCallNowView, for
                    // example, is not in the chain.
                    Fragment fragment = new EmptyFragment();

                    // A missing screenType makes getString return null and equals throw, which the
                    // outer catch turns into the generic error.
                    if (loginListener.bundle.getString("screenType").equals("aveWebView")) {
                        fragment = new aveWebViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveMainListView")) {
                        fragment = new aveMainListViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveRSSView")) {
                        fragment = new aveRSSViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveHtmlView")) {
                        fragment = new aveHtmlViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveFormView")) {
                        fragment = new aveFormViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveCustomScreenView")) {
                        fragment = new aveCustomScreenViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveMapView")) {
                        fragment = new aveMapViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveTweetView")) {
                        fragment = new aveTweetViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveYoutubeView")) {
                        fragment = new aveYoutubeViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("avePhotoGalleryView")) {
                        fragment = new avePhotoGalleryViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveRadioBroadcastView")) {
                        fragment = new aveRadioBroadcastViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveTvBroadcastView")) {
                        fragment = new aveTVBroadcastViewFragment();
                    } else if (loginListener.bundle.getString("screenType").equals("aveMP3View")) {
                        fragment = new aveMP3ViewFragment();
                    }

                    Bundle bundle = new Bundle();
                    // The class entry prefixes the screen type with the activities package, so
                    // aveMapView becomes com.miralio.activities.aveMapView; screenId and jObj are
                    // copied from the listener's bundle.
                    bundle.putString("class", "com.miralio.activities." + loginListener.bundle.getString("screenType"));
                    bundle.putInt("screenId", loginListener.bundle.getInt("screenId"));
                    bundle.putString("jObj", loginListener.bundle.getString("jObj"));

                    if (loginListener.bundle.getString("screenType").equals("aveCallNowView")) {
                        try {
                            // The number must be present and not the literal text null; a missing
                            // key makes getString throw JSONException, which is printed and falls
                            // through to the empty fragment.
                            if (loginListener.fragment.savedJson.getString("phoneNumber") != null && !loginListener.fragment.savedJson.getString("phoneNumber").equals("null")) {

                                // initiate dial screen with a phone number
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + loginListener.fragment.savedJson.getString("phoneNumber")));
                                loginListener.fragment.getActivity().startActivity(callIntent);

                                // Returning here skips the fragment replacement, leaving the
                                // current screen in place while the dialer opens.
                                return null;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    fragment.setArguments(bundle);
                    // replace removes whatever fragment sits in frame_container and puts the
                    // chosen one there.
                    loginListener.fragment.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                } else {
                    loginListener.fragment.getActivity().runOnUiThread(new LoginFailRunnable(this));
                }
            } else {
                loginListener.fragment.getActivity().runOnUiThread(new LoginNullResponseRunnable(this));
            }
        } catch (Exception e) {
            loginListener.fragment.getActivity().runOnUiThread(new LoginExceptionRunnable(this));
            e.printStackTrace();
        }
        return null;
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread after every path through the background work, including the early
        // return for the dialer.
        loginListener.fragment.progressDialog.dismiss();
    }
}
