// Stand-in for the AdMob SDK (no ad server is reachable): a request answers at once, on the
// calling thread, filled when the ad unit id is non-empty, and logs under the tag "Ads".
package com.google.android.gms.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	static void answer(String what, String adUnitId, AdSize size, AdRequest request, AdListener listener) {
		Log.i("Ads", "load " + what + " unit=" + adUnitId + (size == null ? "" : " size=" + size) + " testDevices=" + request.testDevices);
		if (adUnitId == null || adUnitId.isEmpty()) {
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		} else {
			listener.onAdLoaded();
		}
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
