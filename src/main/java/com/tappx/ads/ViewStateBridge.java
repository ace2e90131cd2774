/*
 * Answers action-handler queries for the overlay controller: canHandle and handle go to the
 * controller's action delegate, and isInteractive goes to the controller itself.
 */
package com.tappx.ads;

public final class ViewStateBridge implements AdActionHandler.ActionListener {
    public final AdOverlayController owner;

    public ViewStateBridge(AdOverlayController controller) {
        this.owner = controller;
    }

    @Override
    public final boolean canHandle() {
        return AdOverlayController.getActionDelegate(this.owner).canHandle();
    }

    @Override
    public final void handle() {
        AdOverlayController.getActionDelegate(this.owner).handle();
    }

    @Override
    public final boolean isInteractive() {
        return AdOverlayController.isInteractive(this.owner);
    }
}
