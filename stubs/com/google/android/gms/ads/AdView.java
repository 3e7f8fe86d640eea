// Stand-in for the AdMob SDK's banner view (no ad server is reachable): an empty view whose
// loads answer through AdRequest and whose pause, resume and destroy are logged under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	private AdSize size;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Unset size or unit passes; the real SDK throws.
	 */
	public void loadAd(AdRequest request) {
		AdRequest.answer("banner", adUnitId, size, request, listener);
	}

	public void pause() {
		Log.i("Ads", "pause banner unit=" + adUnitId);
	}

	public void resume() {
		Log.i("Ads", "resume banner unit=" + adUnitId);
	}

	public void destroy() {
		Log.i("Ads", "destroy banner unit=" + adUnitId);
	}
}
