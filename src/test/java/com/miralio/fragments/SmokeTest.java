package com.miralio.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.miralio.Backends;
import com.miralio.activities.aveHtmlView;
import com.miralio.mobi54572158872.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void htmlScreen() throws Exception {
        Backends.start();
        Intent intent = new Intent().putExtra("screenId", 10).putExtra("jObj", "{\"title\":\"<EN>About\",\"screenType\":\"aveHtmlView\"}");
        aveHtmlView activity = Robolectric.buildActivity(aveHtmlView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web_view);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
        System.out.println("title " + activity.getTitle());
    }
}
