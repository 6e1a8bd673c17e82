/* Stand-in for Google Mobile Ads' AdListener (no ad network here); only the callback the app overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
