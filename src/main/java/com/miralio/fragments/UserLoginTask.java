/*
 * Registers or logs in a user with the login server in the background, then acts on the server's
 * reply. onPreExecute shows the owning fragment's progress dialog and onPostExecute dismisses it;
 * between them, doInBackground sends a GET request built from the username, name, account email
 * and a key. Reply "1" stores the login and either opens a dialer or replaces frame_container with
 * a fragment picked by the saved screenType. Reply "2" and any other reply log out of Facebook and
 * post a runnable to the UI thread. A missing body or any exception posts its own runnable.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.app.R;
import com.miralio.views.EmptyFragment;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import java.net.URLEncoder;

final class UserLoginTask extends AsyncTask<Void, Void, Void> {
    final FacebookUserInfoCallback owner;
    final String username;
    final String nameSurname;

    UserLoginTask(FacebookUserInfoCallback owner, String username, String nameSurname) {
        this.owner = owner;
        this.username = username;
        this.nameSurname = nameSurname;
    }

    protected final Void doInBackground(Void... params) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // String.valueOf turns a null value into the text "null" before encoding. URLEncoder
            // writes spaces as '+', so "Ann Lee" is sent as "Ann+Lee". The key is appended without
            // encoding.
            String url = MiraLioApplication.loginRegisterUrl
                    + "username=" + URLEncoder.encode(String.valueOf(username), "UTF-8")
                    + "&nameSurname=" + URLEncoder.encode(String.valueOf(nameSurname), "UTF-8")
                    + "&accountEmail=" + URLEncoder.encode(String.valueOf(MiraLioApplication.getAccountEmail()), "UTF-8")
                    + "&key=" + owner.fragment.getResources().getString(R.string.reg_key);
            // Only spaces still in the text, from loginRegisterUrl or the key, are changed here,
            // e.g. "a b" becomes "a%20b".
            url = url.replaceAll(" ", "%20");
            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String returnPost = EntityUtils.toString(entity);
                // The body is compared exactly, so "1" followed by a newline does not count as
                // success and falls into the final else.
                if (returnPost.equals("1")) {
                    owner.fragment.app.setUserLoginMail(username);
                    owner.fragment.app.setUserLoginStatus(owner.fragment.getActivity(), true);
                    // EmptyFragment stays when screenType matches none of the names below, which
                    // includes aveCallNowView. A missing screenType makes getString return null,
                    // the equals call throws, and the outer catch handles it.
                    Fragment fragment = new EmptyFragment();
                    if (owner.arguments.getString("screenType").equals("aveWebView")) {
                        fragment = new aveWebViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveMainListView")) {
                        fragment = new aveMainListViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveRSSView")) {
                        fragment = new aveRSSViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveHtmlView")) {
                        fragment = new aveHtmlViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveFormView")) {
                        fragment = new aveFormViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveCustomScreenView")) {
                        fragment = new aveCustomScreenViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveMapView")) {
                        fragment = new aveMapViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveTweetView")) {
                        fragment = new aveTweetViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveYoutubeView")) {
                        fragment = new aveYoutubeViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("avePhotoGalleryView")) {
                        fragment = new avePhotoGalleryViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveRadioBroadcastView")) {
                        fragment = new aveRadioBroadcastViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveTvBroadcastView")) {
                        fragment = new aveTVBroadcastViewFragment();
                    } else if (owner.arguments.getString("screenType").equals("aveMP3View")) {
                        fragment = new aveMP3ViewFragment();
                    }
                    // The new fragment gets the screenId and jObj from the owner's arguments, plus
                    // a class name built from the screen type.
                    Bundle bundle = new Bundle();
                    // Uses the fixed com.miralio.activities prefix rather than activityPackage.
                    bundle.putString("class", "com.miralio.activities." + owner.arguments.getString("screenType"));
                    bundle.putInt("screenId", owner.arguments.getInt("screenId"));
                    bundle.putString("jObj", owner.arguments.getString("jObj"));
                    // Dial screens read the number from owner.fragment.savedJson (the fragment's parsed
                    // jObj argument) and return before any fragment transaction.
                    if (owner.arguments.getString("screenType").equals("aveCallNowView")) {
                        try {
                            if (owner.fragment.savedJson.getString("phoneNumber") != null) {
                                // A JSON null phone number comes back as the text "null" and falls
                                // through to the transaction with the EmptyFragment. A missing key
                                // throws JSONException, which is logged, and falls through the
                                // same way.
                                if (!owner.fragment.savedJson.getString("phoneNumber").equals("null")) {
                                    Intent callInt = new Intent(Intent.ACTION_DIAL);
                                    callInt.setData(Uri.parse("tel:"
                                            + owner.fragment.savedJson.getString("phoneNumber")));
                                    owner.fragment.getActivity().startActivity(callInt);
                                    // Returning here skips the fragment transaction, but
                                    // onPostExecute still runs and dismisses the progress dialog.
                                    return null;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    fragment.setArguments(bundle);
                    owner.fragment.getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, fragment)
                            .commit();
                } else if (returnPost.equals("2")) {
                    // Reply "2" and every other reply both log out of Facebook first; they differ
                    // only in which runnable is posted to the UI thread.
                    AveActivity.callFacebookLogout(owner.fragment.getActivity());
                    owner.fragment.getActivity().runOnUiThread(new LoginRejectedRunnable(this));
                } else {
                    AveActivity.callFacebookLogout(owner.fragment.getActivity());
                    owner.fragment.getActivity().runOnUiThread(new LoginFailedRunnable(this));
                }
            } else {
                // With no response entity, the stored login state is left as it was and Facebook
                // is not logged out.
                owner.fragment.getActivity().runOnUiThread(new LoginNoResponseRunnable(this));
            }

        } catch (Exception e) {
            // Any exception in the request, the reply handling or the fragment calls lands here;
            // it is reported on the UI thread through LoginErrorRunnable and logged.
            owner.fragment.getActivity().runOnUiThread(new LoginErrorRunnable(this));
            e.printStackTrace();
        }

        return null;
    }

    protected final void onPostExecute(Void args) {
        super.onPostExecute(args);
        // Runs after every path through doInBackground, including the early return for dial
        // screens and the catch, so the dialog shown in onPreExecute is dismissed.
        owner.fragment.progressDialog.dismiss();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        owner.fragment.progressDialog.show();
    }
}
