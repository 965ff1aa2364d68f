/*
 * Builds a form screen from the JSON text passed in the fragment arguments under "jObj" and keeps
 * the parsed object in the static screenData. It fills the inflated layout with a background, an
 * optional main image, optional text and, when online, a form generated from "tableItems".
 * Connectivity picks between two paths: the online one also sets up either a refresh button or
 * display stats, while the offline one draws only background, image and text. Most drawing is
 * delegated to the host activity cast to AveActivity. Any parse or lookup failure is caught, and
 * the partly filled view is still returned.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.helpers.NetworkHelper;
import com.miralio.layouts.Forms;
import com.miralio.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class aveFormViewFragment extends Fragment
{

    /**
     * Static, so it is shared by every instance of this fragment; each onCreateView overwrites it
     * with the screen it just parsed.
     */
    public static JSONObject screenData = null;
    public LocalJsonHelper jsonHelper = new LocalJsonHelper();
    public ProgressDialog progressDialog;
    private NetworkHelper networkHelper;
    private MiraLioApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false; the view is returned at the end so the framework
        // attaches it.
        View rootView = inflater.inflate(R.layout.form, container, false);

        networkHelper = new NetworkHelper(getActivity());

        // The spinner is configured as non-cancelable but is not shown anywhere in this class.
        progressDialog = new ProgressDialog(this.getActivity(), AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        // getArguments returns null if no arguments were set; the following getString call then
        // throws inside the try blocks and is caught there.
        Bundle bundle = this.getArguments();


        application = (MiraLioApplication)getActivity().getApplication();

        if(networkHelper.isConnected())
        {
            try
            {
                // A missing "jObj" argument or invalid JSON ends this path before anything is
                // drawn.
                JSONObject jObj = new JSONObject(bundle.getString("jObj"));
                screenData = jObj;

                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.form_layout);

                // A static application flag chooses between adding a refresh button to the layout
                // and reporting display stats.
                if (MiraLioApplication.showRefreshButton == true) {
                    ((AveActivity) getActivity()).setRelativeLayoutRefreshButton(this.getActivity(), relativeLayout, getActivity().getIntent(), getActivity());
                } else {
                    ((AveActivity) getActivity()).ScreenDisplayStats(getActivity());
                }

                ((AveActivity) getActivity()).setRelativeBackground(this.getActivity(), relativeLayout, jObj);

                ImageView mainImageView = (ImageView) rootView.findViewById(R.id.form_img);
                // org.json's getString turns a JSON null into the text "null", so both a JSON null
                // and the string "null" hide the image; a missing key throws and skips the text
                // and form as well.
                if (!jObj.getString("mainImageName").equals("null")) {

                    // The left and right margins are copied from the view's own padding, and the
                    // top and bottom margins are set to 0.
                    RelativeLayout.LayoutParams mainImageParam = new RelativeLayout.LayoutParams(mainImageView.getLayoutParams());
                    mainImageParam.setMargins(mainImageView.getPaddingLeft(), 0, mainImageView.getPaddingRight(), 0);
                    mainImageView.setLayoutParams(mainImageParam);
                    ((AveActivity) getActivity()).setMainImage(this.getActivity(), mainImageView, jObj);
                    mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    mainImageView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the image's space in the layout, so the views placed around
                    // it do not move.
                    mainImageView.setVisibility(View.INVISIBLE);
                }

                TextView mainTextView = (TextView) rootView.findViewById(R.id.form_text);
                if (!jObj.getString("contentText").isEmpty()) {
                    ((AveActivity) getActivity()).setMainTextView(getActivity(), mainTextView, jObj);
                    mainTextView.setVisibility(View.VISIBLE);
                } else {
                    mainTextView.setVisibility(View.INVISIBLE);
                }
                // "tableItems" is required; if it is missing, the image and text are already
                // applied but no form is added.
                JSONArray jsonArray = jObj.getJSONArray("tableItems");

                LinearLayout widget = (LinearLayout) rootView.findViewById(R.id.form_widget);
                Forms forms = new Forms(this.getActivity(), (AveActivity) getActivity());
                // addView appends the generated form to whatever form_widget already holds.
                widget.addView(forms.generateForm(jsonArray, jObj));
            }
            catch (Exception e)
            {
                Log.d("aveFormView", e.getLocalizedMessage());
            }
        }else {
            // The offline path logs an exception and returns the partly filled view.
            try {
                JSONObject jObj = new JSONObject(bundle.getString("jObj"));
                screenData = jObj;

                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.form_layout);
                ((AveActivity) getActivity()).setRelativeBackground(this.getActivity(), relativeLayout, jObj);

                // When the name is "null", the image keeps whatever visibility the layout gives
                // it.
                if (!jObj.getString("mainImageName").equals("null")) {
                    ImageView mainImageView = (ImageView) rootView.findViewById(R.id.form_img);
                    RelativeLayout.LayoutParams mainImageParam = new RelativeLayout.LayoutParams(mainImageView.getLayoutParams());
                    // These margins are scaled through getHeightForDevice: 10 on the sides and 5
                    // on top, unlike the padding-based margins used online.
                    mainImageParam.setMargins(((AveActivity) getActivity()).getHeightForDevice(10), ((AveActivity) getActivity()).getHeightForDevice(5), ((AveActivity) getActivity()).getHeightForDevice(10), 0);
                    mainImageView.setLayoutParams(mainImageParam);
                    ((AveActivity) getActivity()).setMainImage(this.getActivity(), mainImageView, jObj);
                    mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    mainImageView.setVisibility(View.VISIBLE);
                }

                if (!jObj.getString("contentText").isEmpty()) {
                    TextView mainTextView = (TextView) rootView.findViewById(R.id.form_text);
                    ((AveActivity) getActivity()).setMainTextView(getActivity(), mainTextView, jObj);
                    mainTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returned on both paths, even when parsing stopped partway.
        return rootView;
    }


}
