/*
 * Reads phoneNumber from the screen JSON in the jObj extra and opens the dialer prefilled with it
 * as a tel: URI; the user still presses call.
 */
package com.miralio.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** A call-now screen dials its number and finishes. */
public class aveCallNowView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String phoneNumber = new JSONObject(getIntent().getStringExtra("jObj")).getString("phoneNumber");
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a parse failure too, so no blank screen stays open.
        finish();
    }
}
