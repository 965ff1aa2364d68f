package com.miralio.fragments;

import android.os.AsyncTask;

import com.miralio.MiraLioApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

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

    protected final Void doInBackground(Void... arg0) {
        try {
            HttpGet get = new HttpGet(MiraLioApplication.signUpUrl + "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&accountEmail=" + URLEncoder.encode(MiraLioApplication.getUsername(), "UTF-8"));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(get);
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
