/*
 * Manages Facebook Audience Network ads for a Unity game with the same call pattern as the Admob
 * class. One shared instance, rebound to the current Unity activity by getInstance, handles a
 * single 320x50 banner and one interstitial, and all view work is posted to the UI thread. The
 * banner sits in a LinearLayout container that is added to the content view once and kept after
 * destroyBanner, so only the first anchor counts. Test devices are registered with AdSettings
 * instead of per request. Interstitial readiness is tracked in interstitialAdLoaded, which the
 * load listener sets and which is cleared on error and after showing.
 */
package com.talvedor.plugins;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.player.UnityPlayer;

public class Facebook {
	public static String tag = "FacebookAds";
	private static final Facebook instance = new Facebook();
	private Activity activity;
	private LinearLayout layout;
	private AdView adView = null;
	private InterstitialAd interstitialAd;
	private boolean interstitialLoaded = false;
	/**
	 * Static and public, so it is shared across instances. requestInterstital reads it to decide
	 * whether to reload.
	 */
	public static boolean interstitialAdLoaded = false;
	
	private int getGravity(String anchor)
	{
		int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	    
		if(anchor.equals("TL")) //top left
			gravity = Gravity.TOP | Gravity.LEFT;
		if(anchor.equals("TM")) //top middle
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		if(anchor.equals("TR")) //top right
			gravity = Gravity.TOP | Gravity.RIGHT;
		if(anchor.equals("BL")) //bottom left
			gravity = Gravity.BOTTOM | Gravity.LEFT;
		if(anchor.equals("BM")) //bottom middle
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		if(anchor.equals("BR")) //bottom right
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
	    return gravity;
	}
	
	public static Facebook getInstance() {
		instance.activity = UnityPlayer.currentActivity;
		return instance;
	}

	/**
	 * AdSettings is SDK-wide, so the ID applies to every later load, banner or interstitial.
	 */
	public void addTestDevice(String deviceId)
	{
		AdSettings.addTestDevice(deviceId);
	}
	
	/**
	 * No size parameter: the banner is always BANNER_320_50, and the placement ID is fixed when
	 * the AdView is built.
	 */
	public void createBanner(final String bannerUnitId, final String anchor)
	{
		if(adView == null)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again here, as the check above runs before this posted runnable assigns
					// adView, so two quick calls add only one banner.
					if (adView != null) {
						return;
					}
					adView = new AdView(activity, bannerUnitId, AdSize.BANNER_320_50);
					
					adView.setAdListener(new AdListener() {
				      @Override
				      public void onError(Ad ad, AdError error) {
				         // Ad error callback
				    	  if(adView.getVisibility() == View.VISIBLE)
				    	  {
				    		  // Messages go out only while the banner is visible, so a result that
				    		  // arrives while it is hidden is not reported to Unity.
				    		  UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "facebook-no");
				    	  }
				      }

				      @Override
				      public void onAdLoaded(Ad ad) {
				         // Ad loaded callback
				    	  if(adView.getVisibility() == View.VISIBLE)
				    	  {
				    		  UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "facebook-yes");
						  }
				      }

				      @Override
				      public void onAdClicked(Ad ad) {
				         // Ad clicked callback
				      }
				    });
					
					// The container is created and anchored once. Later calls reuse it, so their
					// anchor argument has no effect.
					if(layout == null)
					{
						layout = new LinearLayout(activity);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					    layoutParams.gravity = getGravity(anchor);
						activity.addContentView(layout, layoutParams);
					}					
					// The banner is a child of the container, which destroyBanner later removes it
					// from.
					layout.addView(adView);

					adView.loadAd();
				}
		 });
		}
		else
		{
			// Restores visibility only. Unlike Admob, there is no pause or resume.
			hideBanner(false);
			refresh();
		}
	}
	
	public void destroyBanner()
	{
		if (adView != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (layout != null) {
						layout.removeView(adView);
						// Also drops any other child, leaving the container empty but still
						// attached for the next createBanner.
						layout.removeAllViews();
					}
					if (adView != null) {
						adView.destroy();
					}
					adView = null;
				}
			});
		}
	}

	public void hideBanner(final boolean hide)
	{
		if (adView != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adView == null) {
						return;
					}
					if (hide) {
						adView.setVisibility(View.GONE);
					} else {
						adView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	public void refresh() {
		if (adView != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adView != null) {
						// Reloads the same AdView with its fixed placement ID. The result goes
						// through the listener from createBanner, which reports only while
						// visible.
						adView.loadAd();
					}
				}
			});
		} else {
			Log.d(tag, "Facebook Ad plugin is not initialized yet!");
		}
	}
	
	/**
	 * Reloads when there is no ad or the flag is false, destroying the old object first. Since
	 * showing clears the flag, the first call after a show always fetches a new ad.
	 */
	public void requestInterstital(final String interstitialUnitId)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				boolean newRequest = false;
				if(interstitialAd == null)
				{
					newRequest = true;
				}
				else
				{
					if(!interstitialAdLoaded)
					{
						newRequest = true;
					}
				}
				if(newRequest)
				{
					if (interstitialAd != null) {
						interstitialAd.destroy();
					}
					interstitialAd = new InterstitialAd(activity, interstitialUnitId);
					interstitialAd.setAdListener(new InterstitialAdListener(){
						@Override
						  public void onError(Ad ad, AdError adError) {
							interstitialAdLoaded = false;
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "facebook-interstitial-no");
						  }
						  @Override
						  public void onAdLoaded(Ad ad) {
							// Flag and Unity message report the "facebook-interstitial-yes" or
							// "-no" result to "TalvedorAdRotator".
							interstitialAdLoaded = true;
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "facebook-interstitial-yes");
						  }
						  @Override
						  public void onAdClicked(Ad ad) {
						  }
						  @Override
						  public void onInterstitialDisplayed(Ad ad) {
						  }
						  @Override
						  public void onInterstitialDismissed(Ad ad) {
						  }
					});
					interstitialAd.loadAd();	
				}
			}
		});
	}
	
	public void showInterstitial()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(interstitialAd != null)
	            {
					// Checks the SDK's own isAdLoaded rather than the flag. The flag is cleared
					// after showing so the next request reloads.
					if (interstitialAd.isAdLoaded()) {
						interstitialAd.show();
						interstitialAdLoaded = false;
					}
	            }
			}
		});		
	}
}
