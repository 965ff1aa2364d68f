package com.miralio.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miralio.mobi54572158872.R;

/**
 * One feed item, from the extras of the RSS list: its title, date and description, and a button
 * that opens its link in the browser.
 */
public class aveRSSContentView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.rss_content_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.rss_content_date)).setText(intent.getStringExtra("pubdate"));
        String desc = intent.getStringExtra("desc");
        // Feeds often carry their descriptions as HTML.
        ((TextView) findViewById(R.id.rss_content_desc)).setText(desc == null ? "" : Html.fromHtml(desc));

        final String link = intent.getStringExtra("link");
        Button linkButton = (Button) findViewById(R.id.rss_content_link);
        if (link == null) {
            linkButton.setVisibility(View.GONE);
        }
        linkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
