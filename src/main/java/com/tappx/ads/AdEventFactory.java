/*
 * Declares how an ad event is built: from a timeout and tracking state, from a request, from
 * request parameters, from a raw signal, from a parsed response, or as a fallback. Each builder
 * takes a success callback and an error callback, and track receives an event once it is built.
 */
package com.tappx.ads;

public interface AdEventFactory {

    /**
     * Error categories for events. This is a smaller set than AdErrorCode, with no timeout,
     * internal or unspecified entry.
     */
    enum EventErrorCode {
        NETWORK_ERROR,
        DEVELOPER_ERROR,
        SERVER_ERROR,
        AD_ERROR,
        NO_FILL
    }

    AdEvent createEvent(long timeout,
                        TrackingState state,
                        SuccessCallback successCallback,
                        ResultCallback2 errorCallback);

    AdEvent createFromRequest(SuccessCallback successCallback,
                              ResultCallback2 errorCallback);

    AdEvent createFromParams(AdRequestParams params,
                             SuccessCallback successCallback,
                             ResultCallback2 errorCallback);

    AdEvent createFromSignal(AdData raw,
                             SuccessCallback successCallback,
                             ResultCallback2 errorCallback);

    AdEvent createFromResponse(AbstractAdBase response,
                               SuccessCallback successCallback,
                               ResultCallback2 errorCallback);

    void track(AdEvent adEvent);

    AdEvent createFallback(SuccessCallback successCallback,
                           ResultCallback2 errorCallback);

    /**
     * An opaque type returned by every builder method; it declares no members.
     */
    public abstract class AdEvent {
    }
}
