package com.talvedor.plugins;

import static com.talvedor.plugins.GameHost.adEvents;
import static com.talvedor.plugins.GameHost.log;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
	private ViewGroup content;
	private Admob admob;

	@Before
	public void startGame() throws Exception {
		// GameHost.start empties each listed field that holds a collection and sets the others to
		// null, so no banner, interstitial or test device is carried over from another test.
		content = GameHost.start(Admob.getInstance(), "adView", "interstitial", "testDevices");
		admob = Admob.getInstance();
	}

	@Test
	public void createBannerAddsLoadedBannerAtAnchorAndSecondCallReusesIt() {
		admob.createBanner("unit-1", "rectangle", "TR");
		View banner = content.getChildAt(0);
		assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		admob.hideBanner(true);
		// The expected log shows unit-1 at 300x250 loaded twice. So this second call adds no view,
		// ignores unit-2, banner and BL, reloads the first banner and makes it visible again.
		admob.createBanner("unit-2", "banner", "BL");
		assertEquals(1, content.getChildCount());
		assertEquals(View.VISIBLE, banner.getVisibility());
		String load = "load banner unit=unit-1 size=300x250 testDevices=[]";
		assertEquals(asList(load, load), log("Ads", "load"));
		assertEquals(asList("admob-yes", "admob-yes"), adEvents());
	}

	@Test
	public void hideBannerPausesAndShowResumes() {
		admob.createBanner("unit-1", "banner", "BM");
		admob.hideBanner(true);
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		admob.hideBanner(false);
		assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
		// Index 0 is the load line, so items 1 and 2 must be the pause and then the resume.
		assertEquals(asList("pause banner unit=unit-1", "resume banner unit=unit-1"), log("Ads", "").subList(1, 3));
	}

	@Test
	public void refreshReloadsBannerAndOnlyLogsBeforeOne() {
		// With no banner yet, refresh only logs a warning and starts no load.
		admob.refresh();
		assertEquals(asList("Admob plugin is not initialized yet!"), log("Admob", ""));
		assertEquals(0, log("Ads", "").size());

		admob.createBanner("unit-1", "banner", "BM");
		admob.refresh();
		assertEquals(2, log("Ads", "load banner unit=unit-1").size());
	}

	@Test
	public void destroyBannerDestroysAndRemovesItAndNextCreateBuildsANewOne() {
		admob.createBanner("unit-1", "banner", "BM");
		View old = content.getChildAt(0);
		admob.destroyBanner();
		assertEquals(asList("destroy banner unit=unit-1"), log("Ads", "destroy"));
		assertEquals(0, content.getChildCount());

		admob.createBanner("unit-2", "banner", "BM");
		assertNotSame(old, content.getChildAt(0));
		assertEquals(1, log("Ads", "load banner unit=unit-2").size());
	}

	@Test
	public void loadedInterstitialIsKeptShownOnceAndReplacedAfterShow() {
		admob.requestInterstital("inter-1");
		admob.requestInterstital("inter-2");
		// inter-2 got no load because inter-1 was still loaded. The stub's show clears its loaded
		// flag, so the second show does nothing and inter-3 then loads.
		admob.showInterstitial();
		admob.showInterstitial();
		admob.requestInterstital("inter-3");

		assertEquals(asList("load interstitial unit=inter-1 testDevices=[]", "show interstitial unit=inter-1",
				"load interstitial unit=inter-3 testDevices=[]"), log("Ads", ""));
		assertEquals(asList("admob-interstitial-yes", "admob-interstitial-yes"), adEvents());
	}

	@Test
	public void failedLoadsReportNoAndFailedInterstitialIsNotShownButReplaced() {
		// An empty unit id makes the stub fail the load, which is reported as no. Nothing is shown
		// after the failed interstitial, yet inter-1 still loads.
		admob.createBanner("", "banner", "BM");
		admob.requestInterstital("");
		admob.showInterstitial();
		admob.requestInterstital("inter-1");

		assertEquals(0, log("Ads", "show").size());
		assertEquals(asList("admob-no", "admob-interstitial-no", "admob-interstitial-yes"), adEvents());
	}

	@Test
	public void testDevicesGoWithEveryLaterRequest() {
		// The stub Builder copies the device list at build time, so each load line shows only the
		// devices added before that request.
		admob.addTestDevice("device-a");
		admob.createBanner("unit-1", "banner", "BM");
		admob.addTestDevice("device-b");
		admob.refresh();
		admob.requestInterstital("inter-1");

		assertEquals(asList("load banner unit=unit-1 size=320x50 testDevices=[device-a]",
				"load banner unit=unit-1 size=320x50 testDevices=[device-a, device-b]",
				"load interstitial unit=inter-1 testDevices=[device-a, device-b]"), log("Ads", "load"));
	}

	@Test
	public void anchorsMapToGravityInBothBridgesAndAnythingElseToBottomCentre() throws Exception {
		Method facebookGravity = Facebook.class.getDeclaredMethod("getGravity", String.class);
		facebookGravity.setAccessible(true);
		String[] anchors = {"TL", "TM", "TR", "BL", "BM", "BR", "XX"};
		int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
		for (int i = 0; i < anchors.length; i++) {
			// The anchor is the failure message. The Integer that invoke returns is compared by
			// equals with the boxed expected int, and XX checks the bottom-centre fallback.
			assertEquals(anchors[i], gravities[i], Admob.getGravity(anchors[i]));
			assertEquals(anchors[i], gravities[i], facebookGravity.invoke(Facebook.getInstance(), anchors[i]));
		}
	}

	@Test
	public void sizeNamesMapToAdSizesAndAnythingElseToSmartBanner() throws Exception {
		Method getAdSize = Admob.class.getDeclaredMethod("getAdSize", String.class);
		getAdSize.setAccessible(true);
		// The stub AdSize does not override equals, so these assertions pass only when getAdSize
		// returns the very constant. The name huge checks the SMART_BANNER fallback.
		assertEquals(AdSize.BANNER, getAdSize.invoke(admob, "banner"));
		assertEquals(AdSize.MEDIUM_RECTANGLE, getAdSize.invoke(admob, "rectangle"));
		assertEquals(AdSize.FULL_BANNER, getAdSize.invoke(admob, "full"));
		assertEquals(AdSize.LEADERBOARD, getAdSize.invoke(admob, "leaderboard"));
		assertEquals(AdSize.SMART_BANNER, getAdSize.invoke(admob, "huge"));
	}
}
