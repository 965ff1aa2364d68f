/*
 * Shows an HTML page from the screen's JSON config in a WebView. onCreateView inflates the layout
 * and asks the AveActivity host either for a refresh button or for ScreenDisplayStats. It parses
 * the "jObj" argument to set the background, then parses it again to read "contentHtml", which it
 * loads into the WebView scaled to the screen width. The parsed object is kept in a static field,
 * so the most recently created instance's config replaces the value seen by every instance.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.mobi54572158872.R;

import org.json.JSONException;
import org.json.JSONObject;

public class aveCustomScreenViewFragment extends Fragment{
	WebView webView;
    private ProgressDialog progressDialog;
    String contentHtml;
    private static JSONObject cachedJson = null;
    RelativeLayout layout;

    private MiraLioApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.custom_screen, container, false);
        progressDialog = new ProgressDialog(getActivity(),AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        Bundle extras = getArguments();
        layout = (RelativeLayout) rootView.findViewById(R.id.custom_screen_layout);

        app = (MiraLioApplication) getActivity().getApplication();
        if(MiraLioApplication.showRefreshButton ){
            ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
        }else {
            ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
        }

        webView = (WebView)rootView.findViewById(R.id.custom_screen_view);
         // An alpha of 1 out of 255 makes the background almost fully transparent, so the layout
         // background shows through.
         webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        try {
            // If parsing fails, the background is left unset and the exception is only printed.
            cachedJson = new JSONObject(extras.getString("jObj"));
            ((AveActivity) getActivity()).setRelativeBackground(getActivity(), layout, cachedJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.setPadding(0,0,0,0);
        WebSettings settings = webView.getSettings();
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // scale the page so that 400 content pixels fill the screen width
        double val = width / 400d;
        // For example, a 1080-pixel-wide screen gives 1080/400 = 2.7, and times 100 that is 270,
        // so the content starts at 270%.
        val = val * 100d;
        // The cast drops any fraction; for example, a width of 1366 gives 341.5, which becomes
        // 341.
        webView.setInitialScale((int) val);
        webView.getSettings().setSupportZoom(false);
        // utf-8 is used for content that declares no encoding of its own.
        settings.setDefaultTextEncodingName("utf-8");
        try {
            // The argument is parsed a second time; if this throws, contentHtml keeps its previous
            // value, which is null on a fresh instance.
            cachedJson = new JSONObject(extras.getString("jObj"));
            contentHtml = cachedJson.getString("contentHtml");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The charset is given in the MIME type; passing null rather than "base64" means the
        // string is not base64-decoded.
        webView.loadData(contentHtml, "text/html; charset=utf-8",null);
        return rootView;
    }
}
