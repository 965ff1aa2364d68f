/*
 * Loads the app's configuration from resources once, in onCreate, into static fields, and restores
 * the signed-in user's e-mail and login flag from the private "miralio" preferences. Screens read
 * everything through the statics, so the values exist only after the Application's onCreate has
 * run. Login changes go through the instance setters, which update the static copy and the
 * preferences together so both agree after a restart.
 */
package com.miralio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.StrictMode;

import com.miralio.mobi54572158872.R;

import java.util.Locale;

/**
 * Reads the app's settings into the static fields the screens use, and keeps the user's login
 * state in SharedPreferences, mirrored in the static getters.
 */
public class MiraLioApplication extends Application {
    /**
     * Each endpoint is server_url with a path appended as is, and most end in "?" so callers add
     * query pairs directly: statsUrl is server_url + "stats?", to which AveActivity appends
     * screenId=...&accountEmail=....
     */
    public static String loginUrl;
    public static String forgotPasswordUrl;
    public static String loginRegisterUrl;
    public static String signUpUrl;
    public static String jsonUrl;
    public static String statsUrl;
    public static String htmlViewUrl;
    public static String activityPackage = "com.miralio.activities";
    public static boolean showRefreshButton;
    public static int homeScreenId;

    private static String defaultLang;
    private static String accountEmail;
    private static boolean userLoginRegistrationActive;
    /**
     * A single space, not an empty string, means no user; the same space is the preferences
     * default read in onCreate.
     */
    private static String userLoginMail = " ";
    private static boolean userLoginStatus;

    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // The screens download on the UI thread (the HTML screen in onCreateView).
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);

        Resources res = getResources();
        String serverUrl = res.getString(R.string.server_url);
        loginUrl = serverUrl + "login?";
        forgotPasswordUrl = serverUrl + "forgot?";
        loginRegisterUrl = serverUrl + "register?";
        signUpUrl = serverUrl + "signup?";
        jsonUrl = serverUrl + "json/";
        statsUrl = serverUrl + "stats?";
        htmlViewUrl = res.getString(R.string.html_view_url);
        defaultLang = res.getString(R.string.default_lang);
        accountEmail = res.getString(R.string.account_email);
        userLoginRegistrationActive = res.getBoolean(R.bool.registration_active);
        showRefreshButton = res.getBoolean(R.bool.show_refresh_button);
        homeScreenId = res.getInteger(R.integer.home_screen_id);

        prefs = getSharedPreferences("miralio", Context.MODE_PRIVATE);
        userLoginMail = prefs.getString("userLoginMail", " ");
        userLoginStatus = prefs.getBoolean("userLoginStatus", false);
    }

    public static String getDeviceLang() {
        // Lowercase ISO language code of the current default locale, e.g. en; AveActivity
        // uppercases it to match the language tags in texts.
        return Locale.getDefault().getLanguage();
    }

    public static String getDefaultLang() {
        return defaultLang;
    }

    /** The app owner's account e-mail, sent to the backend as accountEmail. */
    public static String getAccountEmail() {
        return accountEmail;
    }

    public static String getUserLoginMail() {
        return userLoginMail;
    }

    public static boolean getUserLoginRegistrationActive() {
        return userLoginRegistrationActive;
    }

    public static boolean getUserLoginStatus() {
        return userLoginStatus;
    }

    public void setUserLoginMail(String mail) {
        userLoginMail = mail;
        // commit writes synchronously on the calling thread, so the value is stored when the
        // setter returns.
        prefs.edit().putString("userLoginMail", mail).commit();
    }

    public void setUserLoginStatus(Context context, boolean status) {
        userLoginStatus = status;
        prefs.edit().putBoolean("userLoginStatus", status).commit();
    }

    public void setTabActive(Context context, boolean active) {
        prefs.edit().putBoolean("tabActive", active).commit();
    }

    public void setInnerStep(int step) {
        prefs.edit().putInt("innerStep", step).commit();
    }
}
