/*
 * Runs one of two deferred actions whose target type depends on kind.
 */
package com.solrivia.mobile.interstitialads;

public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 0 closes the ad choices sheet on an InterstitialView. Any other kind treats target
        // as a Throwable and passes it to rethrowToHost on whichever thread runs this Runnable.
        switch (kind) {
            default:
                PublisherCallback_androidKt.rethrowToHost(((Throwable) target));
                break;
            case 0:
                InterstitialView.runCloseAdChoicesSheet((InterstitialView) target);
                break;
        }
    }
}
