package com.miralio.fragments;

/** Shows the screen's url, as a web-page screen does. */
public class aveTweetViewFragment extends aveWebViewFragment {
}
