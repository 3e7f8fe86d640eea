// Stand-in for the AdMob SDK (no ad server is reachable): the listener a load answers.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
