package com.miralio.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;

// SKELETON: to be written (issue 6)
public class aveMainListViewFragment extends Fragment {
    int[] screenIds;
    String[] screenTypes;
    boolean[] loginRequired;
    LocalJsonHelper jsonParser = new LocalJsonHelper();
    NetworkHelper networkHelper;
    MiraLioApplication sharedPrefs;
    ProgressDialog progressDialog;
}
