/*
 * Shows an HTML screen in a WebView for the screen id passed in the fragment arguments. It first
 * asks FileDownloader to fetch that id's JSON. Online, it then parses the "jObj" argument,
 * downloads its images (except for catalog screens) and writes it to the app-private file
 * "<id>.json"; offline, it reads the JSON back through LocalJsonHelper. The screenType then
 * selects the page: an emergency-calls asset page, a catalog page assembled in Java from an asset
 * template, a weather asset page, or the configured htmlViewUrl. Catalog and weather need a
 * connection; without one, the activity is finished with a toast. Any exception during page
 * selection falls back to htmlViewUrl.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.app.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class aveHtmlViewFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; each onCreateView replaces it with the screen
     * being shown.
     */
    public static JSONObject screenData = null;
    /**
     * Filled only when a catalog page is built.
     */
    public JSONArray tableCategories;
    public JSONArray tableItems;
    public ScreenHelper screenHelper;
    public LocalJsonHelper jsonHelper = new LocalJsonHelper();
    WebView webView;
    WebViewClient webViewClient;
    RelativeLayout layout;
    protected ProgressDialog progressDialog;
    /**
     * Accumulates the catalog template as it is read, then holds the template with its
     * placeholders replaced.
     */
    private String htmlContent = "";
    private NetworkHelper networkHelper;
    private MiraLioApplication application;

    public FileDownloader fileDownloader = new FileDownloader();

    String defaultUrl = "";
    String baseUrl = "";

    /**
     * Receives each fully substituted catalog page just before it is loaded.
     */
    ArrayList<String> htmlHistory = new ArrayList<String>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_view, container, false);
        // A recreated view builds its page afresh.
        htmlContent = "";

        networkHelper = new NetworkHelper(getActivity());
        screenHelper = new ScreenHelper(getActivity());

        // Shown straight away; in this method it is dismissed only on the branches that finish the
        // activity.
        progressDialog = new ProgressDialog(this.getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Bundle bundle = this.getArguments();
        layout = (RelativeLayout) rootView.findViewById(R.id.web_layout);

        application = (MiraLioApplication)getActivity().getApplication();

        // Bundle.getInt returns 0 when the key is absent, so a missing id becomes screen 0.
        final int screenId = bundle.getInt("screenId");

        try {
            // Runs before either path and is given the current connectivity; an IOException is
            // only printed, so rendering continues.
            fileDownloader.downloadJsonFromId(String.valueOf(screenId), getActivity(), networkHelper.isConnected());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(networkHelper.isConnected())
        {
            try {
                // Before the refresh button is attached, the intent's "jObj" extra is replaced
                // with the locally stored JSON for this screen's id.
                if (MiraLioApplication.showRefreshButton == true) {
                    // The intent extra is overwritten rather than the fragment arguments, so
                    // screenData below still comes from the arguments.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra(
                            "jObj",
                            jsonHelper.getJSONFromLocalByID(getActivity(), String.valueOf(screenId), true, networkHelper.isConnected())
                                    .toString());
                    ((AveActivity) getActivity())
                            .setRelativeLayoutRefreshButton(this.getActivity(), layout, intent, getActivity());
                } else {
                    ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
                }

                screenData = new JSONObject(bundle.getString("jObj"));

                // Catalog screens skip the image download; every other screen type has its images
                // fetched.
                if(screenData.has("screenType") && screenData.getString("screenType").equals("aveCatalogView")) {

                }
                else {
                    fileDownloader.getJSONImages(screenData);
                }

                String fileContents = screenData.toString();

                // MODE_PRIVATE overwrites any earlier copy; for example, screenId 42 writes
                // "42.json" in the app's files directory. Try-with-resources closes the writer
                // even when write fails.
                try (OutputStreamWriter writer = new OutputStreamWriter(getActivity().openFileOutput(screenId + ".json", Context.MODE_PRIVATE))) {
                    writer.write(fileContents);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            screenData = jsonHelper.getJSONFromLocalByID(getActivity(), String.valueOf(screenId), true, networkHelper.isConnected());
        }

        // The client is given this fragment so it can reach its state.
        webViewClient = new HtmlWebViewClient(this);


        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.setWebViewClient(webViewClient);

        // Below Jelly Bean, the WebView gets an almost fully transparent background, with alpha 1
        // out of 255.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        // The local pages rely on JavaScript and DOM storage being enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        // The chrome client receives the progress bar so it can report page-load progress.
        webView.setWebChromeClient(new ProgressWebChromeClient(this,progressBar));

        try
        {
            // The language marker is the device language upper-cased in angle brackets; for
            // example, device language "de" checks for "<DE>". If the marker is present, the
            // device language is passed to the page; otherwise the default language is used.
            if(screenData.getString("title").contains("<" + MiraLioApplication.getDeviceLang().toUpperCase() + ">")) {

                // contains rather than equals, so any screenType holding the substring matches,
                // and the first matching test in this order wins.
                if(screenData.has("screenType") && screenData.getString("screenType").contains("aveEmergencyCallView")){

                    // filePath points from the asset folder to the app's files directory, where
                    // "<id>.json" is written on the online path; jsonData carries the id.
                    webView.loadUrl("file:///android_asset/html/EmergencyCalls.html?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase());

                } else if(screenData.has("screenType") && screenData.getString("screenType").contains("aveCatalogView")){
                    if(networkHelper.isConnected()) {


                        BufferedReader in = null;
                        try {
                            in = new BufferedReader(
                                    new InputStreamReader(getActivity().getAssets().open("html/catalog/index_new.html")));
                            String line;

                            // readLine drops line terminators, so the template is joined without
                            // newlines; "<a>" and "<b>" on two lines become "<a><b>".
                            while ((line = in.readLine()) != null) {
                                htmlContent += line;
                            }

                        } catch (IOException e) {

                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                }
                            }
                        }

                        String catalogImage = "";

                        // Required; a missing key throws and lands in the fallback handler at the
                        // end.
                        tableCategories = screenData.getJSONArray("tableCategories");

                        // An absent or null catalog image turns the {catalogImage} placeholder
                        // into an empty string.
                        if(screenData.has("catalogImageName") && !screenData.isNull("catalogImageName")) {
                            // Values are HTML-escaped because they are placed inside a style
                            // attribute and element text.
                            catalogImage = "<div id=\"slider\" style=\"background-image:url(" + TextUtils.htmlEncode(screenData.getJSONObject("catalogImageName").getString("imageURL")) + ")\" >" +
                                    "<div class=\"sliderdesc\">" +
                                    "<div class=\"title\" >" + TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("title"))) + "</div>" +
                                    "<div class=\"subtitle\">" + TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("subTitle"))) + "</div>" +
                                    "</div>" +
                                    "</div>";
                        }

                        htmlContent = htmlContent.replace("{catalogImage}",catalogImage);

                        String titles = "";
                        String subtitles = "";
                        String thumbList = "";

                        JSONObject obj;

                        // Builds three parallel comma-separated lists of JSON string literals,
                        // with no trailing comma; two categories titled A and B give "A","B" with
                        // the quotes included. JSONObject.quote escapes quotes and backslashes
                        // inside each value.
                        if(tableCategories!= null && tableCategories.length()>0) {
                            for (int i = 0; i < tableCategories.length(); i++)
                            {
                                obj = tableCategories.getJSONObject(i);
                                titles += JSONObject.quote(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), obj.getString("categoryTitle")));
                                subtitles += JSONObject.quote(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), obj.getString("categorySubTitle")));
                                thumbList += JSONObject.quote(obj.getJSONObject("catagoryThumbImage").getString("imageURL"));

                                if (i+1 < tableCategories.length()) {
                                    titles += ",";
                                    subtitles += ",";
                                    thumbList += ",";
                                }
                            }
                        }

                        htmlContent = htmlContent.replace("{title}", TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("title"))));
                        // {categoryList} is emptied; categories reach the page only through the
                        // three lists.
                        htmlContent = htmlContent.replace("{categoryList}", "");
                        htmlContent = htmlContent.replace("{titleList}", titles);
                        htmlContent = htmlContent.replace("{subTitleList}", subtitles);
                        htmlContent = htmlContent.replace("{thumbList}", thumbList);
                        htmlContent = htmlContent.replace("{loading}", getResources().getString(R.string.loading));
                        htmlContent = htmlContent.replace("{no_results_found}", getResources().getString(R.string.no_results_found));
                        htmlContent = htmlContent.replace("{no_categories}", getResources().getString(R.string.no_categories));

                        htmlHistory.add(htmlContent);

                        webView.getSettings().setDefaultTextEncodingName("utf-8");

                        // The asset base URL lets relative links in the template resolve inside
                        // html/catalog/.
                        webView.loadDataWithBaseURL("file:///android_asset/html/catalog/", htmlContent, "text/html", "utf-8", "file:///android_asset/html/catalog/");

                    } else {
                        // Without a connection, the spinner is dismissed, a toast is shown and the
                        // hosting activity is finished.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }

                } else if(screenData.has("screenType") && screenData.getString("screenType").contains("aveWeatherView")){
                    if(networkHelper.isConnected()) {
                        // Weather uses the device language on both language branches and appends
                        // the city as it is stored.
                        webView.loadUrl("file:///android_asset/html/weather/weather.html?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase() + "&city=" + screenData.getString("city"));
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }

                } else {
                    // Any other screen type loads the configured htmlViewUrl with the same query
                    // parameters.
                    webView.loadUrl(MiraLioApplication.htmlViewUrl + "?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase());
                }
            } else {
                // Same screen-type dispatch as above, but the emergency and generic pages receive
                // the default language.
                if(screenData.has("screenType") && screenData.getString("screenType").contains("aveEmergencyCallView")){

                    webView.loadUrl("file:///android_asset/html/EmergencyCalls.html?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDefaultLang().toUpperCase());

                } else if(screenData.has("screenType") && screenData.getString("screenType").contains("aveCatalogView")){

                    // The catalog is built the same way as in the device-language branch; its text
                    // language comes from getLocalizedTitle and the app resources, not from a
                    // query parameter.
                    if(networkHelper.isConnected()) {
                        BufferedReader in = null;
                        try {
                            in = new BufferedReader(
                                    new InputStreamReader(getActivity().getAssets().open("html/catalog/index_new.html")));
                            String line;

                            while ((line = in.readLine()) != null) {
                                htmlContent += line;
                            }

                        } catch (IOException e) {

                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                }
                            }
                        }

                        String catalogImage = "";

                        tableCategories = screenData.getJSONArray("tableCategories");

                        if(screenData.has("catalogImageName") && !screenData.isNull("catalogImageName")) {
                            catalogImage = "<div id=\"slider\" style=\"background-image:url(" + TextUtils.htmlEncode(screenData.getJSONObject("catalogImageName").getString("imageURL")) + ")\" >" +
                                    "<div class=\"sliderdesc\">" +
                                    "<div class=\"title\" >" + TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("title"))) + "</div>" +
                                    "<div class=\"subtitle\">" + TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("subTitle"))) + "</div>" +
                                    "</div>" +
                                    "</div>";
                        }

                        htmlContent = htmlContent.replace("{catalogImage}",catalogImage);

                        String titles = "";
                        String subtitles = "";
                        String thumbList = "";

                        JSONObject obj;

                        if(tableCategories != null && tableCategories.length()>0) {
                            for (int i = 0; i < tableCategories.length(); i++)
                            {
                                obj = tableCategories.getJSONObject(i);
                                titles += JSONObject.quote(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), obj.getString("categoryTitle")));
                                subtitles += JSONObject.quote(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), obj.getString("categorySubTitle")));
                                thumbList += JSONObject.quote(obj.getJSONObject("catagoryThumbImage").getString("imageURL"));

                                if (i+1 < tableCategories.length()) {
                                    titles += ",";
                                    subtitles += ",";
                                    thumbList += ",";
                                }
                            }
                        }

                        htmlContent = htmlContent.replace("{title}", TextUtils.htmlEncode(((AveActivity) getActivity()).getLocalizedTitle(getActivity(), screenData.getString("title"))));
                        htmlContent = htmlContent.replace("{categoryList}", "");
                        htmlContent = htmlContent.replace("{titleList}", titles);
                        htmlContent = htmlContent.replace("{subTitleList}", subtitles);
                        htmlContent = htmlContent.replace("{thumbList}", thumbList);
                        htmlContent = htmlContent.replace("{loading}", getResources().getString(R.string.loading));
                        htmlContent = htmlContent.replace("{no_results_found}", getResources().getString(R.string.no_results_found));
                        htmlContent = htmlContent.replace("{no_categories}", getResources().getString(R.string.no_categories));
                        htmlHistory.add(htmlContent);

                        webView.getSettings().setDefaultTextEncodingName("utf-8");

                        webView.loadDataWithBaseURL("file:///android_asset/html/catalog/", htmlContent, "text/html", "utf-8", "file:///android_asset/html/catalog/");

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }

                } else if(screenData.has("screenType") && screenData.getString("screenType").contains("aveWeatherView")){
                    if(networkHelper.isConnected()) {
                        webView.loadUrl("file:///android_asset/html/weather/weather.html?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase() + "&city=" + screenData.getString("city"));
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }

                } else {
                    webView.loadUrl(MiraLioApplication.htmlViewUrl + "?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDefaultLang().toUpperCase());
                }
            }

            // The back-key listener is attached only when page selection finished without an
            // exception.
            webView.setOnKeyListener(new BackKeyListener(this));
        } catch (Exception e)
        {
            // The fallback reuses htmlViewUrl with the device language whatever the screen type,
            // including when screenData is missing or incomplete.
            webView.loadUrl(MiraLioApplication.htmlViewUrl + "?filePath=../../data/data/" + getActivity().getPackageName() + "/files/&jsonData=" + screenId + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase());
        }
        return rootView;
    }
}
