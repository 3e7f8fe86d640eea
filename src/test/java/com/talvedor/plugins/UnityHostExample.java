package com.talvedor.plugins;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts an activity and calls each bridge as a game would, printing the log
 * (the stand-ins' record of each call and the "Unity" lines the game receives). Run with
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void playGame() {
		// Prints each log line as it is written, so the output follows the call order.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

		// Test devices go only with requests made after they are added, so each is added before
		// the first banner.
		Admob admob = Admob.getInstance();
		admob.addTestDevice("test-device-1");
		admob.createBanner("admob-banner-unit", "banner", "TM");
		admob.hideBanner(true);
		admob.hideBanner(false);
		admob.refresh();
		admob.requestInterstital("admob-interstitial-unit");
		admob.showInterstitial();
		admob.destroyBanner();

		Facebook facebook = Facebook.getInstance();
		facebook.addTestDevice("test-device-1");
		facebook.createBanner("facebook-banner-placement", "BM");
		facebook.hideBanner(true);
		facebook.hideBanner(false);
		facebook.refresh();
		facebook.requestInterstital("facebook-interstitial-placement");
		// Read between request and show: a filled load sets it and the show clears it.
		System.out.println("Facebook.interstitialAdLoaded = " + Facebook.interstitialAdLoaded);
		facebook.showInterstitial();
		facebook.destroyBanner();
	}
}
