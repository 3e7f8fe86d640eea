// Stand-in for the Audience Network SDK's interstitial (no ad server is reachable): loaded after
// a filled load, no longer loaded once shown; each show and destroy is logged under
// "AudienceNetwork".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = AdSettings.answer("interstitial", placementId, null);
		if (loaded) {
			listener.onAdLoaded(this);
		} else {
			listener.onError(this, new AdError("empty placement id"));
		}
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * No onInterstitialDismissed follows here, unlike the real SDK.
	 */
	public void show() {
		Log.i("AudienceNetwork", "show interstitial placement=" + placementId);
		loaded = false;
		listener.onInterstitialDisplayed(this);
	}

	public void destroy() {
		Log.i("AudienceNetwork", "destroy interstitial placement=" + placementId);
	}
}
