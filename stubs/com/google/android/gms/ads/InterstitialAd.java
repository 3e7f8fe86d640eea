// Stand-in for the AdMob SDK's interstitial (no ad server is reachable): loaded after a filled
// load, no longer loaded once shown; each show is logged under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * An unset unit id passes; the real SDK throws.
	 */
	public void loadAd(AdRequest request) {
		AdRequest.answer("interstitial", adUnitId, null, request, new AdListener() {
			@Override
			public void onAdLoaded() {
				loaded = true;
				listener.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loaded = false;
				listener.onAdFailedToLoad(errorCode);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ads", "show interstitial unit=" + adUnitId);
		loaded = false;
	}
}
