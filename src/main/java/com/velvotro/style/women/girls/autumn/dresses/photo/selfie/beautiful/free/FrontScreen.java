/*
 * Home screen with a dismissible message panel, three tappable items and an interstitial ad. A
 * preference flag decides whether the panel appears. Ticking the checkbox stores that flag so the
 * panel stays hidden on later launches, while the button hides it only for the current screen.
 * Each resume requests a fresh interstitial, and a tap on any item opens its screen, then shows
 * the ad if one has finished loading. Back asks for confirmation before leaving.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FrontScreen extends Activity implements View.OnClickListener {
ImageView start = null, work = null, play = null;
TextView policy;
AdRequest adrequest;
	InterstitialAd inter;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor edit;
	 /**
	  * Name of the private preferences file that holds the panel flag; the key and the stored
	  * value are both the string "Checked".
	  */
	 public static final String MyPREFERENCES = "MyPrefs" ;
	  public static final String PREFS_KEY = "Checked";
Button btn;
CheckBox check;
int value;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inter = new InterstitialAd(this);
		inter.setAdUnitId(getString(R.string.inter_ad_unit_id));
		inter.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}
		});

		setContentView(R.layout.frntscreen);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// On first run the key is absent, so the "Nothing Found..." default applies and the panel
		// is shown; this local value shadows the int field of the same name.
		String value = sharedpreferences.getString(PREFS_KEY, "Nothing Found...");
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.msg_outer);
	
		
		// Only an exact "Checked" hides the panel, and then the button and checkbox listeners are
		// never attached, so btn and check stay null for this screen.
		if ("Checked".equals(value))
		{
		
			layout.setVisibility(View.GONE);
		}
	
		else
		{
			
		 btn=(Button)findViewById(R.id.button1);
			 check=(CheckBox)findViewById(R.id.checkBox1);
		
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
				layout.setVisibility(View.GONE);
				
			}
		});
		
		check.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			
		

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unticking does nothing, so nothing on this screen clears the stored flag once it
				// is written.
				if (buttonView.isChecked()) {
					sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
					edit = sharedpreferences.edit();
					edit.putString(PREFS_KEY, "Checked");
					// commit writes synchronously, so the flag is on disk before the panel is
					// hidden.
					edit.commit();  
					
					layout.setVisibility(View.GONE);
				
					
				}
			}
		});
		}
		start = (ImageView) findViewById(R.id.start);
		start.setOnClickListener(this);
		work = (ImageView) findViewById(R.id.myWork);
		work.setOnClickListener(this);
	
		policy = (TextView) findViewById(R.id.policy);
		policy.setOnClickListener(this);
	}

	/**
	 * Called from onResume, so a new ad load starts each time this screen comes to the front;
	 * onClick only shows it once isLoaded reports true.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		inter.loadAd(adRequest);
	}

	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.myWork: {
			Intent start = new Intent(this, MainActivity.class);
			startActivity(start);
			// If the ad has not finished loading, the tap still navigates, just without an ad.
			if (inter.isLoaded()) {
				inter.show();
			}
			break;
		}

		case R.id.start: {
			Intent myWork = new Intent(this, DisplayGalleryActivity.class);
			startActivity(myWork);
			if (inter.isLoaded()) {
				inter.show();
			}
			break;
		}
	
	
		// The policy page is opened only when a network is connected; otherwise a toast explains
		// why, but the ad check below still runs in both cases.
		case R.id.policy: {

			if (isNetworkAvailable()) {

				Intent privacyPolicy = new Intent(this, Policy.class);
				startActivity(privacyPolicy);

			} else {

				Toast.makeText(getApplicationContext(),
						getString(R.string.no_network), Toast.LENGTH_LONG)
						.show();
			}
			if (inter.isLoaded()) {
				inter.show();
			}
			break;

		}
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		requestNewInterstitial();

	}


	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * getActiveNetworkInfo returns null when no network is active, which is treated the same as a
	 * disconnected one.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onBackPressed() {

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setTitle(getString(R.string.please_confirm));
		String message = getString(R.string.youwantexit);
		ad.setMessage(message);
		ad.setPositiveButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					// "Yes" opens the store link only when online, then performs the default back
					// action in every case; "No" performs it too.
					public void onClick(DialogInterface dialog, int which) {
						if (isNetworkAvailable()) {
							Uri uri = Uri
									.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						FrontScreen.super.onBackPressed();

					}
				});
		ad.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						FrontScreen.super.onBackPressed();
					}
				});
		ad.show();
	}

}
