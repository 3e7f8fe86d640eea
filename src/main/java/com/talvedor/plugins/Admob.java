/*
 * Drives Google Mobile Ads banner and interstitial ads for a Unity game through one shared
 * instance. Callers get it with getInstance, which rebinds it to the current Unity activity. They
 * then use createBanner, hideBanner, refresh and destroyBanner for the single banner, or
 * requestInterstital and then showInterstitial for the interstitial. Every view change is posted
 * to the activity's UI thread, so the adView and interstitial fields are read on the calling
 * thread but assigned inside those runnables. Test device IDs added earlier go into every later ad
 * request, and load results go back to Unity as messages.
 */
package com.talvedor.plugins;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.Vector;

public class Admob {
	public static String tag = "Admob";
	private static final Admob instance = new Admob();
	private Activity activity;
	private AdView adView;
	private InterstitialAd interstitial;
	/**
	 * Filled by addTestDevice and copied into each request built in createBanner, refresh and
	 * requestInterstital, so an ID added after a load only takes effect from the next request.
	 */
	private Vector<String> testDevices = new Vector<String>();
	
	/**
	 * Maps a size name to an AdSize. Any other name, such as "medium", falls back to SMART_BANNER,
	 * and a null name throws NullPointerException from equals.
	 */
	private AdSize getAdSize(String sizeType)
	{
		AdSize adSize = AdSize.SMART_BANNER;
		
		if(sizeType.equals("banner"))
		{
			adSize = AdSize.BANNER;
		}
		else if(sizeType.equals("rectangle"))
		{
			adSize = AdSize.MEDIUM_RECTANGLE;
		}
		else if(sizeType.equals("full"))
		{
			adSize = AdSize.FULL_BANNER;
		}
		else if(sizeType.equals("leaderboard"))
		{
			adSize = AdSize.LEADERBOARD;
		}
		
		return adSize;
	}
	
	/**
	 * The codes are distinct, so at most one if matches. An unknown code such as "XX" keeps the
	 * bottom-center default, the same result as "BM", and a null anchor throws.
	 */
	public static int getGravity(String anchor)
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
	
	/**
	 * Every call overwrites activity with UnityPlayer.currentActivity, so later posts go to
	 * whichever activity was current at the last getInstance call.
	 */
	public static Admob getInstance() {
		instance.activity = UnityPlayer.currentActivity;
		return instance;
	}

	public void addTestDevice(String deviceId)
	{
		testDevices.add(deviceId);
	}
	
	/**
	 * Only the first call uses its arguments to build, place and load the banner. While a banner
	 * exists, all three arguments are ignored and the banner is just shown again and reloaded.
	 */
	public void createBanner(final String adUnitId, final String adSizeString, final String anchor)
	{
		// This check runs off the UI thread while adView is assigned inside the posted runnable,
		// so the runnable checks again and two quick calls add only one banner.
		if(adView == null)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adView != null) {
						return;
					}
					adView = new AdView(activity);
		
					// Load results go to the Unity object "TalvedorAdRotator" as "admob-yes" or
					// "admob-no" so it can pick another network.
					adView.setAdListener(new AdListener(){
						public void onAdFailedToLoad(int errorCode) 
						{
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "admob-no");
						}
						public void onAdLoaded() {
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "admob-yes");
						}
					});
		
					// Set the ad size and the ad unit ID for the banner ad.
					adView.setBackgroundColor(Color.TRANSPARENT);
					adView.setAdSize(getAdSize(adSizeString));
					adView.setAdUnitId(adUnitId);
		
					// FrameLayout params are used because addContentView places the view in the
					// activity's content frame, on top of the existing content.
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = getGravity(anchor);
					activity.addContentView(adView, layoutParams);
		
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
					for(int i = 0; i < testDevices.size(); i++)
					{
						adRequestBuilder.addTestDevice(testDevices.get(i));
					}
					adView.loadAd(adRequestBuilder.build());
				}
		 });
		}
		else
		{
			// Reuse path: makes the existing banner visible, resumes it, then asks for a fresh ad.
			hideBanner(false);
			refresh();
		}
	}
	
	public void destroyBanner()
	{
		if (adView != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Detaches the banner from the view it was added to and releases it. The field
					// is then cleared, so the next createBanner builds a new one.
					if (adView != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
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
					if (adView != null) {
						// Hiding also pauses the AdView, and showing resumes it, so visibility and
						// ad activity change together.
						if (hide) {
							adView.setVisibility(View.GONE);
							adView.pause();
						} else {
							adView.setVisibility(View.VISIBLE);
							adView.resume();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Builds a request with the current test devices and reloads the existing banner. Results
	 * arrive through the listener set in createBanner. Without a banner it only logs.
	 */
	public void refresh() {
		if (adView != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (adView != null) {
						AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
						for(int i = 0; i < testDevices.size(); i++)
						{
							adRequestBuilder.addTestDevice(testDevices.get(i));
						}
						adView.loadAd(adRequestBuilder.build());
					}
				}
			});
		} else {
			Log.d(tag, "Admob plugin is not initialized yet!");
		}
	}
	
	/**
	 * Starts a load unless an interstitial is already loaded. One still loading is not loaded yet,
	 * so a second call replaces it with a new object and starts over.
	 */
	public void requestInterstital(final String adUnitId)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				boolean newRequest = false;
				if(interstitial == null)
				{
					newRequest = true;
				}
				else
				{
					if(!interstitial.isLoaded())
					{
						newRequest = true;
					}
				}
				if(newRequest)
				{
					// The unit ID is set only on a new object. A call with a different ID while an
					// ad is loaded keeps the old ad.
					interstitial = new InterstitialAd(activity);
					interstitial.setAdUnitId(adUnitId);
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					for(int i = 0; i < testDevices.size(); i++)
					{
						adRequestBuilder.addTestDevice(testDevices.get(i));
					}
					interstitial.setAdListener(new AdListener(){
						@Override
						public void onAdFailedToLoad(int errorCode) {
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "admob-interstitial-no");
						}
						
						@Override
						public void onAdLoaded() {
							UnityPlayer.UnitySendMessage("TalvedorAdRotator", "OnAdEvent", "admob-interstitial-yes");
						}
					});
					interstitial.loadAd(adRequestBuilder.build());
				}
			}
		});
	}
	
	/**
	 * Shows the interstitial only if it finished loading. Otherwise it does nothing and sends no
	 * message.
	 */
	public void showInterstitial()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(interstitial != null)
	            {
					//if loaded show interstitial
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
	            }
			}
		});		
	}
}
