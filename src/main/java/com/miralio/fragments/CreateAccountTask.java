/*
 * Signs up a new account: onPreExecute shows the fragment's progress dialog, doInBackground posts
 * the credentials, and onPostExecute dismisses the dialog. The outcome is shown by one of three
 * runnables posted with runOnUiThread from the worker thread; they queue on the main thread ahead
 * of onPostExecute, so the progress dialog closes just after the message appears. doInBackground
 * catches any Exception and posts the error message instead.
 */
package com.miralio.fragments;

import android.os.AsyncTask;

import com.miralio.MiraLioApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.Arrays;

final class CreateAccountTask extends AsyncTask<Void, Void, Void> {
    final UserLoginFragment fragment;
    final String username;
    final String password;

    CreateAccountTask(UserLoginFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    protected final Void doInBackground(Void... params) {
        try {
            // The credentials go in the form body, never in the address.
            HttpPost post = new HttpPost(MiraLioApplication.signUpUrl);
            // Three form fields, URL-encoded as UTF-8: username, password and the app owner's
            // account e-mail.
            post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("username", username), new BasicNameValuePair("password", password), new BasicNameValuePair("accountEmail", MiraLioApplication.getAccountEmail())), "UTF-8"));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                fragment.getActivity().runOnUiThread(new CreateAccountErrorRunnable(this));
            } else if (Boolean.parseBoolean(EntityUtils.toString(entity))) {
                fragment.getActivity().runOnUiThread(new CreateAccountSuccessRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new CreateAccountExistsRunnable(this));
            }
        } catch (Exception e) {
            fragment.getActivity().runOnUiThread(new CreateAccountErrorRunnable(this));
            e.printStackTrace();
        }
        return null;
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        fragment.progressDialog.dismiss();
    }
}
