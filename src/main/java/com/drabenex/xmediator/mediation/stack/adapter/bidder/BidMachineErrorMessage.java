/*
 * Formats, on invoke(), a BidMachine error into a log line naming the failed callback, the ad
 * format where one is given, then the error code and message joined by a hyphen. The constructor
 * takes kind before the error, unlike the other wrappers here, which take kind last.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder;

import io.bidmachine.utils.BMError;

import kotlin.jvm.functions.Function0;

public final class BidMachineErrorMessage implements Function0 {
    public final int kind;
    public final BMError error;

    public BidMachineErrorMessage(int kind, BMError error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 give the same request-failure text with no format name, while kind 0 adds
        // Banner. For example, code 2 and message "No content" give "onRequestFailed: Banner 2-No
        // content".
        switch (this.kind) {
            case 0:
                {
                    // The error is read inside each branch, so a null error throws
                    // NullPointerException at getCode() whatever the kind.
                    BMError error = this.error;
                    return "onRequestFailed: Banner " + error.getCode() + "-" + error.getMessage();
                }
            case 1:
                {
                    BMError error = this.error;
                    return "onRequestFailed: " + error.getCode() + "-" + error.getMessage();
                }
            case 2:
                {
                    BMError error = this.error;
                    return "onRequestFailed: " + error.getCode() + "-" + error.getMessage();
                }
            case 3:
                {
                    BMError error = this.error;
                    // Show failures are kinds 3, 6 and 7, for banner, interstitial and rewarded.
                    // Load failures are kind 4 for banner, kind 5 for interstitial, and every kind
                    // outside 0 to 7 for rewarded.
                    return "onFailedToShow: Banner " + error.getCode() + "-" + error.getMessage();
                }
            case 4:
                {
                    BMError error = this.error;
                    return "onFailedToLoad: Banner " + error.getCode() + "-" + error.getMessage();
                }
            case 5:
                {
                    BMError error = this.error;
                    return "onFailedToLoad: Interstitial " + error.getCode() + "-" + error.getMessage();
                }
            case 6:
                {
                    BMError error = this.error;
                    return "onFailedToShow: Interstitial " + error.getCode() + "-" + error.getMessage();
                }
            case 7:
                {
                    BMError error = this.error;
                    return "onFailedToShow: Rewarded " + error.getCode() + "-" + error.getMessage();
                }
            default:
                {
                    BMError error = this.error;
                    return "onFailedToLoad: Rewarded " + error.getCode() + "-" + error.getMessage();
                }
        }
    }
}
