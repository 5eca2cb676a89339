// Stand-in for Google's ads SDK, which no registry here serves: a full-screen ad that serves
// nothing and reaches no network. loadAd reports onAdLoaded to the listener at once, so the app's
// own listener code runs; loading and showing are written to the log under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "loaded " + adUnitId);
		adListener.onAdLoaded();
	}

	public void show() {
		Log.i(TAG, "shown " + adUnitId);
	}
}
