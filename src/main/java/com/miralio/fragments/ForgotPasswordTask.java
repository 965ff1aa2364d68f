/*
 * Sends a forgot-password request off the UI thread and reports the outcome through the shared
 * dialog. The progress dialog is shown before the work and dismissed after it. In between, the
 * request result picks one of four runnables posted to the UI thread: success, failure, no
 * response body, or exception.
 */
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

final class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {
    final ForgotPasswordSendListener sendListener;
    final String email;

    ForgotPasswordTask(ForgotPasswordSendListener listener, String email) {
        this.sendListener = listener;
        this.email = email;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        sendListener.forgotPasswordListener.fragment.progressDialog.show();
    }

    protected final Void doInBackground(Void... params) {
        try {
            HttpGet get = new HttpGet(MiraLioApplication.forgotPasswordUrl + "username=" + URLEncoder.encode(email, "UTF-8") + "&accountEmail=" + URLEncoder.encode(MiraLioApplication.getAccountEmail(), "UTF-8"));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                // parseBoolean is true only for the text true in any letter case, with no
                // trimming, so a body of "1" or "true" followed by a newline counts as failure.
                if (Boolean.parseBoolean(result)) {
                    sendListener.forgotPasswordListener.fragment.getActivity().runOnUiThread(new ForgotPasswordSuccessRunnable(this));
                } else {
                    sendListener.forgotPasswordListener.fragment.getActivity().runOnUiThread(new ForgotPasswordFailRunnable(this));
                }
            } else { sendListener.forgotPasswordListener.fragment.getActivity().runOnUiThread(new ForgotPasswordNullResponseRunnable(this));
            }
        } catch (Exception e) {
            sendListener.forgotPasswordListener.fragment.getActivity().runOnUiThread(new ForgotPasswordExceptionRunnable(this));
            e.printStackTrace();
        }
        return null;
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        sendListener.forgotPasswordListener.fragment.progressDialog.dismiss();
    }
}
