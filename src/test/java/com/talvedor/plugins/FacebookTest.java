/*
 * Drives the Audience Network bridge the way AdmobTest drives AdMob, checking views, lines logged
 * under "AudienceNetwork" and OnAdEvent messages. Here the banner sits inside a container that the
 * bridge adds as the content view's first child, and that container carries the gravity. The
 * interstitial state is also exposed as the static Facebook.interstitialAdLoaded flag.
 */
package com.talvedor.plugins;

import static com.talvedor.plugins.GameHost.adEvents;
import static com.talvedor.plugins.GameHost.log;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	private ViewGroup content;
	private Facebook facebook;

	@Before
	public void startGame() throws Exception {
		content = GameHost.start(Facebook.getInstance(), "layout", "adView", "interstitialAd");
		facebook = Facebook.getInstance();
		// GameHost.start sets each non-collection field it is given to null, which a boolean field
		// rejects, so this static flag is reset here instead.
		Facebook.interstitialAdLoaded = false;
	}

	private ViewGroup container() {
		return (ViewGroup) content.getChildAt(0);
	}

	private int containerGravity() {
		return ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity;
	}

	@Test
	public void createBannerPlacesLoadedBannerAtAnchorAndSecondCallReusesIt() {
		facebook.createBanner("place-1", "TL");
		View banner = container().getChildAt(0);
		assertEquals(Gravity.TOP | Gravity.LEFT, containerGravity());

		facebook.hideBanner(true);
		// Two place-1 loads and no new view mean the second call reloads and shows the first
		// banner, ignoring place-2 and BR.
		facebook.createBanner("place-2", "BR");
		assertEquals(1, container().getChildCount());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, log("AudienceNetwork", "load banner placement=place-1 size=320x50").size());
		assertEquals(asList("facebook-yes", "facebook-yes"), adEvents());
	}

	@Test
	public void hiddenBannerIsGoneAndItsLoadsSendNoMessage() {
		facebook.createBanner("place-1", "BM");
		facebook.hideBanner(true);
		// The refresh made while the banner is hidden adds no event, so only the first load's yes
		// is expected.
		facebook.refresh();
		assertEquals(View.GONE, container().getChildAt(0).getVisibility());
		assertEquals(asList("facebook-yes"), adEvents());

		facebook.hideBanner(false);
		assertEquals(View.VISIBLE, container().getChildAt(0).getVisibility());
	}

	@Test
	public void refreshReloadsBannerAndOnlyLogsBeforeOne() {
		// Before any banner exists, refresh only logs a warning under FacebookAds and loads
		// nothing.
		facebook.refresh();
		assertEquals(asList("Facebook Ad plugin is not initialized yet!"), log("FacebookAds", ""));
		assertEquals(0, log("AudienceNetwork", "").size());

		facebook.createBanner("place-1", "BM");
		facebook.refresh();
		assertEquals(2, log("AudienceNetwork", "load banner placement=place-1").size());
	}

	@Test
	public void destroyBannerEmptiesContainerAndNextBannerGoesInItAtFirstAnchor() {
		facebook.createBanner("place-1", "TM");
		View first = container().getChildAt(0);
		facebook.destroyBanner();
		assertEquals(0, container().getChildCount());
		assertEquals(asList("destroy banner placement=place-1"), log("AudienceNetwork", "destroy"));

		// The emptied container is reused and keeps the TM gravity, so BR is not applied.
		facebook.createBanner("place-2", "BR");
		assertEquals(1, content.getChildCount());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, containerGravity());
		assertNotSame(first, container().getChildAt(0));
		assertEquals(1, log("AudienceNetwork", "load banner placement=place-2").size());
	}

	@Test
	public void loadedInterstitialSetsFlagIsKeptShownOnceAndReplacedAfterShow() {
		facebook.requestInterstital("inter-1");
		assertTrue(Facebook.interstitialAdLoaded);
		// No inter-2 load appears while inter-1 is loaded. The stub's show clears its flag, so the
		// second show does nothing and inter-3 then loads.
		facebook.requestInterstital("inter-2");
		facebook.showInterstitial();
		assertFalse(Facebook.interstitialAdLoaded);
		facebook.showInterstitial();
		facebook.requestInterstital("inter-3");

		assertEquals(0, log("AudienceNetwork", "load interstitial placement=inter-2").size());
		assertEquals(asList("show interstitial placement=inter-1"), log("AudienceNetwork", "show"));
		assertEquals(1, log("AudienceNetwork", "load interstitial placement=inter-3").size());
		assertEquals(asList("facebook-interstitial-yes", "facebook-interstitial-yes"), adEvents());
	}

	@Test
	public void failedLoadsReportNoAndFailedInterstitialClearsFlagIsNotShownButReplaced() {
		// The stub calls onError for an empty placement id, which is reported as no and leaves the
		// flag false, so the show logs nothing.
		facebook.createBanner("", "BM");
		facebook.requestInterstital("");
		assertFalse(Facebook.interstitialAdLoaded);
		facebook.showInterstitial();
		facebook.requestInterstital("inter-1");

		assertEquals(0, log("AudienceNetwork", "show").size());
		assertEquals(asList("facebook-no", "facebook-interstitial-no", "facebook-interstitial-yes"), adEvents());
	}

	@Test
	public void testDevicesGoWithEveryLaterRequest() {
		facebook.createBanner("place-1", "BM");
		facebook.addTestDevice("fb-device-a");
		facebook.refresh();
		facebook.requestInterstital("inter-1");

		List<String> loads = log("AudienceNetwork", "load");
		// AdSettings keeps test devices in a static list that is read at each load. So the first
		// banner load lacks the device, while the refresh and interstitial loads carry it.
		assertFalse(loads.get(0).contains("fb-device-a"));
		assertTrue(loads.get(1).contains("fb-device-a") && loads.get(2).contains("fb-device-a"));
	}
}
