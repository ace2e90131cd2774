/*
 * Coordinates one ad load. It first asks the AdFetcher for an ad it can supply directly, and only
 * if that returns null does it hand the request to the FallbackLoader, with a RequestListener
 * bound to this loader. Results and failures all end in notifyLoaded or notifyError. Both clear
 * the pending handle and forward to the callback set through setCallback, if there is one. A
 * network load started in startLoad keeps its handle in loadHandle until it finishes, or until
 * cancelPending passes the handle to the AdEventFactory's track and drops it.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdRequest;

public class AdLoader3 implements AdLoaderContract {


	private final AdFetcher sourceReader;
	private final FallbackLoader fallbackLoader;
	private final RequestFactory requestFactory;
	private final EventSink2 eventSink;
	private AdLoaderContract.LoadCallback callback;
	private final AdEventFactory baseLoader;
	/**
	 * Handle of the network load in progress, or null when none is pending. It is cleared on
	 * cancel, success and failure.
	 */
	private AdEventFactory.AdEvent loadHandle;


	/**
	 * Creates an AdLoader3 component responsible for coordinating
	 * ad-fetching.
	 * 
	 * @param baseLoader       Core loader used to perform the network fetch.
	 * @param sourceReader     Module that may provide the ad without a network
	 *                         request.
	 * @param fallbackLoader   Loader used when the ad is not provided directly.
	 * @param requestFactory   Builds {@link AdData} request objects for network
	 *                         calls.
	 * @param eventSink        Notified each time a network load is started.
	 */
	public AdLoader3(AdEventFactory baseLoader, AdFetcher sourceReader, FallbackLoader fallbackLoader,
			RequestFactory requestFactory, EventSink2 eventSink) {
		this.baseLoader = baseLoader;
		this.fallbackLoader = fallbackLoader;
		this.requestFactory = requestFactory;
		this.eventSink = eventSink;
		this.sourceReader = sourceReader;
	}

	@Override
	public void destroy() {
		cancelPending();
	}

	private void startLoad(String unit, String type, AdSlot size, AdRequest request) {
		// Cancels any earlier network load first, so at most one handle is held at a time.
		cancelPending();

		AdData adRequest = requestFactory.createRequest(unit, size, type, request);
		loadHandle = baseLoader.createFromSignal(adRequest,
				new RequestListener(this, unit, type, size, request), new ErrorListener(this));
		eventSink.onLoadStarted();
	}

	@Override
	public void setCallback(AdLoaderContract.LoadCallback callback) {
		this.callback = callback;
	}


	public boolean tryLoadDirect(String unit, String type, AdSlot size, AdRequest request) {
		try {
			AdSlot2 ads = sourceReader.fetchAd(unit, type, size, request);
			// A null result means the fetcher has nothing for this request, so load falls through
			// to the fallback loader.
			if (ads == null) {
				return false;
			}
			notifyLoaded(ads);
		} catch (AdException2 e) {
			// A fetch exception still counts as handled: it is reported as AD_ERROR and the method
			// returns true, so load does not try the fallback.
			handleError(AdEventFactory.EventErrorCode.AD_ERROR);
		}
		return true;
	}

	@Override
	public void load(String unit, String type, AdSlot size, AdRequest request) {
		if (tryLoadDirect(unit, type, size, request)) {
			return;
		}
		fallbackLoader.load(unit, type, size, request,
				new RequestListener(this, unit, type, size, request));
	}

	private void handleResult(AdSlot2 result) {
		// An empty slot is reported as NO_FILL rather than passed on as a loaded result.
		if (result.isEmpty()) {
			notifyError(AdErrorCode.NO_FILL);
		} else {
			notifyLoaded(result);
		}
	}

	public void cancelPending() {
		if (loadHandle != null) {
			baseLoader.track(loadHandle);
			loadHandle = null;
		}
	}

	private void reportError(AdEventFactory.EventErrorCode error) {
		
		handleError(error);
	}

	private void handleError(AdEventFactory.EventErrorCode error) {
		switch (error) {
		case DEVELOPER_ERROR:
			notifyError(AdErrorCode.DEVELOPER_ERROR);
			return;
		case SERVER_ERROR:
			notifyError(AdErrorCode.SERVER_ERROR);
			return;
		case NO_FILL:
			notifyError(AdErrorCode.NO_FILL);
			return;
		case NETWORK_ERROR:
			notifyError(AdErrorCode.NETWORK_ERROR);
			return;
		case AD_ERROR:
			notifyError(AdErrorCode.AD_ERROR);
			return;
		// Any code not listed above breaks out of the switch and is reported as UNSPECIFIED.
		default:
			break;
		}
		notifyError(AdErrorCode.UNSPECIFIED);
	}

	public void notifyError(AdErrorCode error) {
		// Clearing the handle first means a later cancelPending or destroy does not pass a
		// finished load to track.
		loadHandle = null;
		if (callback != null) {
			callback.onLoadFailed(error);
		}
	}

	public void notifyLoaded(AdSlot2 result) {
		loadHandle = null;
		if (callback != null) {
			callback.onLoaded(result);
		}
	}
}
