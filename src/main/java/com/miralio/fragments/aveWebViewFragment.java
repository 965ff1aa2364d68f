package com.miralio.fragments;

import android.app.Fragment;

// SKELETON: to be written (issue 8)
public class aveWebViewFragment extends Fragment {
}
