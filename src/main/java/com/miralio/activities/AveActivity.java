package com.miralio.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi54572158872.R;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of every screen activity: shows the screen's fragment in frame_container with the intent's
 * extras as its arguments, and offers the screens their shared parts.
 */
public abstract class AveActivity extends Activity {

    protected abstract Fragment newFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame);
        JSONObject screen = getScreenJson();
        if (screen.has("title")) {
            setTitle(getLocalizedTitle(this, screen.optString("title")));
        }
        if (savedInstanceState == null) {
            Fragment fragment = newFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    /** The screen JSON of the intent's "jObj" extra, or an empty object. */
    JSONObject getScreenJson() {
        try {
            return new JSONObject(getIntent().getStringExtra("jObj"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Adds a refresh button that reloads the screen with its JSON fetched afresh. */
    public void setRelativeLayoutRefreshButton(Context context, RelativeLayout layout, final Intent intent, final Activity activity) {
        Button button = new Button(context);
        button.setText(R.string.refresh);
        button.setBackgroundResource(R.drawable.refresh_button);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String screenId = String.valueOf(intent.getIntExtra("screenId", 0));
                intent.putExtra("jObj", new LocalJsonHelper().getJSONFromLocalByID(activity, screenId, true, new NetworkHelper(activity).isConnected()).toString());
                activity.finish();
                activity.startActivity(intent);
            }
        });
    }

    /** Reports the display of the intent's screen to the backend; failures are ignored. */
    public void ScreenDisplayStats(Context context) {
        final String url = MiraLioApplication.statsUrl + "screenId=" + getIntent().getIntExtra("screenId", 0)
                + "&accountEmail=" + MiraLioApplication.getAccountEmail();
        new Thread() {
            public void run() {
                try {
                    EntityUtils.consume(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A text may carry a part per language, each after its tag: "<EN>Hello<TR>Merhaba". Answers the
     * device language's part, else the default language's, else the whole text.
     */
    public String getLocalizedTitle(Context context, String text) {
        for (String lang : new String[]{MiraLioApplication.getDeviceLang(), MiraLioApplication.getDefaultLang()}) {
            Matcher matcher = Pattern.compile("<" + lang.toUpperCase() + ">(.*?)(<[A-Z]{2}>|$)", Pattern.DOTALL).matcher(text);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return text;
    }

    public void setRelativeBackground(Context context, RelativeLayout layout, JSONObject json) {
        Bitmap bitmap = getImage(context, json, "backgroundImageName");
        if (bitmap != null) {
            layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    public void setMainImage(Context context, ImageView imageView, JSONObject json) {
        Bitmap bitmap = getImage(context, json, "mainImageName");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setMainTextView(Context context, TextView textView, JSONObject json) {
        textView.setText(getLocalizedTitle(context, json.optString("contentText")));
    }

    /** The image named by json[key].imageURL, from the local copy when there is one, else downloaded and kept. */
    Bitmap getImage(Context context, JSONObject json, String key) {
        JSONObject image = json.optJSONObject(key);
        if (image == null || !image.has("imageURL")) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(FileDownloader.keptImage(context, image.optString("imageURL")).getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A height in dp, in this device's pixels. */
    public int getHeightForDevice(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    /** Closes the active Facebook session and clears its token. */
    public static void callFacebookLogout(Context context) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }
}
