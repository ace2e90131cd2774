/*
 * Provides two startup steps: a static one that initializes analytics with any failure discarded,
 * and an instance one that passes the seller id, init response and version to ResponseHandler.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.analytics.BidMachineAnalytics;
import io.bidmachine.internal.ResponseHandler;
import io.bidmachine.protobuf.InitResponse;

class BidMachineInitializer {

    public BidMachineInitializer() {
    }

    public static void initialize(Context context) {
        try {
            // Any Throwable, including Errors, is swallowed, so failing analytics setup leaves the
            // caller unaffected.
            BidMachineAnalytics.initialize(context);
        } catch (Throwable ignore) {
        }
    }

    public void initInternal(Context context,
                             String sellerId,
                             InitResponse response,
                             String version) {
        ResponseHandler.handle(context, sellerId, response, version);
    }

}
