/*
 * Relays a completion callback to the controller it was built for, through the controller's static
 * completion handler.
 */
package com.tappx.ads;

public final class CompletionListener implements Listeners.CompletionCallback {
    public final AdController owner;

    public CompletionListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        final AdController owner = this.owner;
        AdController.handleComplete(owner);
    }
}
