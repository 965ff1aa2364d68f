/*
 * Builds a form screen as a vertical column with a label and an empty text field for each item,
 * followed by a send button. Labels and fields are kept in two arrays with matching indexes. The
 * click listener holds both arrays and reads the fields only when it is tapped. So the mail body
 * always shows what is typed at that moment, and the subject is fixed when the form is built.
 */
package com.miralio.layouts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.mobi54572158872.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a form screen's inputs: one labelled field per item and a send button that hands the
 * filled values to the device's mail app, addressed to the app owner.
 */
public class Forms {
    final Context context;
    final AveActivity activity;

    public Forms(Context context, AveActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public View generateForm(JSONArray items, JSONObject screen) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // labels[i] and fields[i] belong to the same item, and the listener pairs them by index,
        // so both arrays must keep the same length.
        final String[] labels = new String[items.length()];
        final EditText[] fields = new EditText[items.length()];
        for (int i = 0; i < items.length(); i++) {
            labels[i] = activity.getLocalizedTitle(context, items.optJSONObject(i).optString("title"));
            TextView label = new TextView(context);
            label.setText(labels[i]);
            form.addView(label);
            fields[i] = new EditText(context);
            form.addView(fields[i]);
        }
        // The subject is localized once, at build time, not on each tap.
        final String subject = activity.getLocalizedTitle(context, screen.optString("title"));
        Button send = new Button(context);
        send.setText(R.string.Send);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < fields.length; i++) {
                    // One line per field, empty ones included; for example, items titled "Your
                    // name" and "Your message" filled with X and Y give "Your name: X\nYour
                    // message: Y\n".
                    body.append(labels[i]).append(": ").append(fields[i].getText().toString()).append("\n");
                }
                // ACTION_SENDTO with a mailto URI is handled only by mail apps; the recipient is
                // the application's account email, read at tap time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MiraLioApplication.getAccountEmail()));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body.toString());
                activity.startActivity(intent);
            }
        });
        form.addView(send);
        return form;
    }
}
