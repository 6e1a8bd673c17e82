/* Stand-in for Unity Ads' rewarded video (no ad network here): ready once initialized, and a shown ad
   plays nothing and finishes as watched to the end. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

	public enum FinishState { COMPLETED }

	public enum UnityAdsError { }

	private static final String PLACEMENT = "rewardedVideo";
	private static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUnityAdsReady(PLACEMENT);
			}
		});
	}

	public static boolean isReady() {
		return listener != null;
	}

	public static void show(Activity activity) {
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
	}
}
