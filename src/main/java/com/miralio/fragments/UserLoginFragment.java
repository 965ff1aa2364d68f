/*
 * Builds the login screen from a layout and reads the screen's JSON config from the "jObj"
 * argument into savedJson. It wires email login, account creation, password recovery and a
 * Facebook login button to listener classes that each receive this fragment. The email-login
 * listener and the Facebook user-info callback also receive the argument bundle. A Facebook SDK
 * UiLifecycleHelper is created in onCreateView, and the overrides below forward the lifecycle and
 * activity-result callbacks to it after calling super. A ProgressDialog and an AlertDialog.Builder
 * are set up here and kept in fields that other classes in the package can reach.
 */
package com.miralio.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.widget.LoginButton;
import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi54572158872.R;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginFragment extends Fragment{

    protected ProgressDialog progressDialog;
    EditText emailField,passwordField;
    Button createAccountButton;
    private Button loginButton;
	private ImageView bannerView;
	private RelativeLayout layout;
	/**
	 * Parsed from the "jObj" argument; it stays null if parsing throws a JSONException.
	 */
	JSONObject savedJson;
	/*
	 * FACEBOOK PART
	 */
    private com.facebook.Session.StatusCallback facebookCallback = new FacebookSessionCallback(this);
    /**
     * Created in onCreateView; the lifecycle overrides dereference it, so they assume onCreateView
     * has already run.
     */
    private com.facebook.UiLifecycleHelper facebookHelper;
	private LoginButton facebookLoginButton;

    private Button forgotPasswordButton;

    private LinearLayout bottomLayout;
	private LinearLayout createAccountLayout;
    private LinearLayout forgotPasswordLayout;
	AlertDialog.Builder dialogBuilder;
	MiraLioApplication app;
	NetworkHelper networkHelper;

	/**
	 * The activity result is passed on to the helper, which the Facebook SDK needs in order to
	 * finish a login started from this fragment.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

		// The layout is inflated with a clone of the inflater themed with AppTheme, so the views
		// get that theme whatever the activity's own theme is.
		LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		rootView = localInflater.inflate(R.layout.user_login, container, false);
		app = (MiraLioApplication) getActivity().getApplication();
		networkHelper = new NetworkHelper(getActivity());
		Bundle extras = getArguments();
		try {
			// Malformed JSON only prints the exception, and savedJson then stays null.
			savedJson = new JSONObject(extras.getString("jObj"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		layout = (RelativeLayout) rootView.findViewById(R.id.user_login_layout);
        facebookHelper = new com.facebook.UiLifecycleHelper(getActivity(), facebookCallback);
        // The helper's onCreate is called from onCreateView rather than from onCreate, and it
        // receives the same saved state.
        facebookHelper.onCreate(savedInstanceState);

		// ADJUST_PAN moves the window instead of resizing it when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom),AlertDialog.THEME_HOLO_DARK);
		// The Close button's handler is empty; an AlertDialog closes by default when one of its
		// buttons is pressed.
		dialogBuilder.setNeutralButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});


        progressDialog = new ProgressDialog(getActivity(),AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        // Because the dialog is not cancelable, the back key cannot dismiss the spinner; code must
        // call dismiss().
        progressDialog.setCancelable(false);
        // The refresh button is added only when the application-wide flag is set, and the host
        // activity is cast to AveActivity.
        if(MiraLioApplication.showRefreshButton ){
			((AveActivity) getActivity()).setRelativeLayoutRefreshButton(getActivity(), layout, getActivity().getIntent(), getActivity());
		}

		bannerView=(ImageView)rootView.findViewById(R.id.user_login_banner);
        loginButton = (Button) rootView.findViewById(R.id.user_login_button);
        createAccountButton = (Button) rootView.findViewById(R.id.create_account);
        forgotPasswordButton  = (Button) rootView.findViewById(R.id.forgot_password);
		createAccountLayout = (LinearLayout) rootView.findViewById(R.id.create_account_layout);
        forgotPasswordLayout = (LinearLayout) rootView.findViewById(R.id.forgot_password_layout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.user_login_bottom_layout);

        // When registration is inactive, the create-account row is hidden and the bottom bar uses
        // the simpler background.
        if (!MiraLioApplication.getUserLoginRegistrationActive()){
            createAccountLayout.setVisibility(View.GONE);
            bottomLayout.setBackgroundResource(R.drawable.user_login_bottom_bg_simple);
        }
		this.emailField = (EditText) rootView.findViewById(R.id.user_login_email);
		// A single space marks that no email is saved; any other value pre-fills the field.
		if(!MiraLioApplication.getUserLoginMail().equals(" ")){
			emailField.setText(MiraLioApplication.getUserLoginMail());
		}
		this.passwordField = (EditText) rootView.findViewById(R.id.user_login_pass);
		// This forces the default typeface, since a password input type can switch an EditText to
		// monospace.
		passwordField.setTypeface(Typeface.DEFAULT);

		
		/*
		 * FACEBOOK PART
		 */
		facebookLoginButton = (LoginButton) rootView.findViewById(R.id.facebook_login_button);
		facebookLoginButton.setFragment(new FragmentProxy(this,this));
		// Only the email read permission is requested.
		facebookLoginButton.setReadPermissions(Arrays.asList("email"));
		// The user-info callback receives the argument bundle as well as this fragment.
		facebookLoginButton.setUserInfoChangedCallback(new FacebookUserInfoCallback(this, extras));
		
		createAccountButton.setOnClickListener(new CreateAccountClickListener(this));

        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
		// Only the login listener also receives the argument bundle; the create-account and
		// forgot-password listeners receive just the fragment.
		loginButton.setOnClickListener(new LoginClickListener(this,extras));

		return rootView;
	}

    /**
     * Each lifecycle override calls super first and then the helper's matching method, which keeps
     * the helper in step with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        facebookHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        facebookHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookHelper.onSaveInstanceState(outState);
    }
	private Boolean busy = false;

}
