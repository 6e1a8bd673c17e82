/*
 * Shows the privacy policy page, whose URL comes from a string resource, in a WebView with
 * JavaScript enabled.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class Policy extends Activity {
	WebView privacy;
	Button back;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.policy_webview);
		
		privacy = (WebView) findViewById(R.id.privacy);
		privacy.getSettings().setJavaScriptEnabled(true);
        privacy.loadUrl(getString(R.string.privacy_policy));
		
		// The on-screen button performs the default back action, which finishes this screen and
		// returns to the previous one.
		back=(Button)findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Policy.super.onBackPressed();
			}
		});
		}
}
