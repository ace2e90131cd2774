package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.tappx.sdk.android.RewardedVideoActivity;

/**
 * Loads a rewarded VAST ad and launches it in {@link RewardedVideoActivity}.
 */
public class RewardedVideoLauncher implements Downloader.LoadListener2  {
	
	// ----------  LISTENER  ---------- //
	
	public interface RewardedVideoListener {
				
		void onRewarded();
		
		void onReady();		// called when the ad is done loading.
		void onFailed();	// called when the ad could not be loaded
		void onOpened();
		void onClosed();
		void onClick();
		void onError();
		
	}
	
	
	
	// --------- ATTRIBUTES ---------- //
		
	private final Context context;
	private final Downloader loader;
	
	private TrackingOffer currentAd;
	private VastAd adResponse;
	
	private RewardedVideoListener listener;
	
	
	// -------- CACHE ATTRIBUTES -------- //
	private Integer cacheId = null;
	private AdEvents2.EventListener cacheCallback = new CacheEventListener(this);
	
	

	
    // ----------- CONSTRUCTOR  ------------- //	
	public RewardedVideoLauncher(Context context, Downloader loader) {
		this.context = context;
		this.loader = loader;
	}
	
	/**
	 * listener must be set before loading finishes; it is dereferenced without a null check.
	 */
	@Override
	public void onLoaded(VastAd ad) {
		if (ad != null) {
			adResponse = ad;
			listener.onReady();
		}
		else {
			listener.onFailed();
		}
	}


	public static RewardedVideoListener getListener(RewardedVideoLauncher launcher) {
		return launcher.listener;
	}

	public static VastAd getLoadedAd(RewardedVideoLauncher launcher) {
		return launcher.adResponse;
	}

	private boolean isSupported() {
		return DiskCache.init(context);
	}


	// ------------- EXTERNAL INTERFACE ------------- //

	private void releaseCache() {
		// Unregistering also drops the listener; cacheId keeps its old value and is not registered
		// again by show.
		if (cacheId != null) {
			CallbackRegistry.unregister(cacheId);
			listener = null;
		}
	}
	
	/** Set the listener where the events will be notified.
	 * The listener is released together with the registered cache callback.
	 */
	public void setListener(RewardedVideoListener listener) {
		this.listener = listener;
	}

	
	// ------------------  MAIN CONTROL ------------------- //	
		
	/**
	 * Start showing the loaded rewarded video.
	 */
	public boolean show(AdEntry entry) {
		// Returns false until a successful load has stored a VAST ad.
		if (adResponse == null) {
			return false;
		}

		// The cache callback is registered once and reused by every later show.
		if (cacheId == null) {
			cacheId = CallbackRegistry.register(cacheCallback);
		}
		applyOrientation(adResponse);
		prepareAd(entry);
		RewardedVideoActivity.startVast(context, adResponse, cacheId);	
		return true;
	}
	
	
	public void loadAd(TrackingOffer ad) {
		// Loading is skipped silently, with no listener callback, when the disk cache cannot be
		// initialised.
		if (!isSupported()) {
			return;
		}
		
		currentAd = ad;
		loader.load(ad, this, context);
	}

	
	// ------------------  HELPERS  --------------------- //
	


	private void applyOrientation(VastAd ad) {
		// Auto-rotation is treated as disabled when the setting can't be read
		boolean locked = true;
		// A missing or unreadable setting leaves rotation treated as locked.
		try {
			locked = Settings.System.getInt(context.getContentResolver(), 
			    Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
		} 
		catch (Exception ignored) {}
		
		if (!locked) {
			ad.setPosition(4);
			return;
		}
		
		// When rotation is locked, a Context that is an Activity with a requested orientation
		// picks 14; otherwise 3.
		boolean fixedOrientation = ((context instanceof Activity) 
				&& (((Activity) context).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
		ad.setPosition(fixedOrientation ? 14 : 3);
	}



	private void prepareAd(AdEntry entry) {
		// Without a loaded offer, media file and tracker binding are left untouched.
		if (currentAd == null) {
			return;
		}
		TrackerSet trackerSet = currentAd.getOwner();
		adResponse.setMediaFile(trackerSet);

		if (trackerSet != null && !trackerSet.isEmpty()) {
			trackerSet.bind(entry);
		}
	}
	
	public void release() {
		releaseCache();
	}
	
}
