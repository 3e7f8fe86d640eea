// Stand-in for the Audience Network SDK (no ad server is reachable): test devices are kept for
// every later load; a load answers at once, filled when the placement id is non-empty, and each
// load is logged under the tag "AudienceNetwork".
package com.facebook.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
	private static final List<String> testDevices = new ArrayList<String>();

	public static void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}

	static boolean answer(String what, String placementId, AdSize size) {
		Log.i("AudienceNetwork", "load " + what + " placement=" + placementId + (size == null ? "" : " size=" + size) + " testDevices=" + testDevices);
		return placementId != null && !placementId.isEmpty();
	}
}
