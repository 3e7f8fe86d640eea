// Stand-in for the Audience Network SDK's banner view (no ad server is reachable): an empty view
// whose loads answer through AdSettings; destroy is logged under "AudienceNetwork".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
	private final String placementId;
	private final AdSize size;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (AdSettings.answer("banner", placementId, size)) {
			listener.onAdLoaded(this);
		} else {
			listener.onError(this, new AdError("empty placement id"));
		}
	}

	public void destroy() {
		Log.i("AudienceNetwork", "destroy banner placement=" + placementId);
	}
}
