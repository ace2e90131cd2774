/*
 * A Runnable that pushes the current screen and placement state into one of the orientation
 * tracker's two web bridges and then tells that bridge it is ready. The mode given at construction
 * picks the bridge: 0 targets the default bridge and any other value targets the two-part bridge,
 * which also receives the supported features. Every value is read from the tracker when run
 * executes, so the bridge gets the state as of execution, not of construction.
 */
package com.tappx.ads;

public final class ControllerTask implements Runnable {
    public final int mode;
    public final OrientationTracker owner;

    public ControllerTask(OrientationTracker controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                OrientationTracker controller = this.owner;
                // Screen width and height, then max width and height, each measured against the
                // tracker's context, go in one call together with the current position.
                OrientationTracker.getDefaultBridge(controller)
                        .setScreenMetrics(OrientationTracker.getScreenMetrics(controller).getScreenWidth(OrientationTracker.getContext(controller)),
                        OrientationTracker.getScreenMetrics(controller).getScreenHeight(OrientationTracker.getContext(controller)),
                        OrientationTracker.getScreenMetrics(controller).getMaxWidth(OrientationTracker.getContext(controller)),
                        OrientationTracker.getScreenMetrics(controller).getMaxHeight(OrientationTracker.getContext(controller)),
                        OrientationTracker.getCurrentPosition(controller));
                OrientationTracker.getDefaultBridge(controller).setPlacementType(OrientationTracker.getPlacementType(controller));
                WebViewCallbacks callbacks = OrientationTracker.getDefaultBridge(controller);
                // Feeds the bridge's current state back through setState, so it is applied again
                // before the ready signal while the state itself stays the same.
                callbacks.setState(callbacks.getState());
                // notifyReady comes last, after metrics, placement and state have all been set.
                OrientationTracker.getDefaultBridge(controller).notifyReady();
                break;
            default:
                OrientationTracker controller2 = this.owner;
                OrientationTracker.getTwoPartBridge(controller2)
                        .setScreenMetrics(OrientationTracker.getScreenMetrics(controller2).getScreenWidth(OrientationTracker.getContext(controller2)),
                        OrientationTracker.getScreenMetrics(controller2).getScreenHeight(OrientationTracker.getContext(controller2)),
                        OrientationTracker.getScreenMetrics(controller2).getMaxWidth(OrientationTracker.getContext(controller2)),
                        OrientationTracker.getScreenMetrics(controller2).getMaxHeight(OrientationTracker.getContext(controller2)),
                        OrientationTracker.getCurrentPosition(controller2));
                // Only the two-part bridge is given the supported feature set; the default branch
                // has no such step.
                OrientationTracker.getTwoPartBridge(controller2).setSupportedFeatures(OrientationTracker.getSupportedFeatures(controller2));
                OrientationTracker.getTwoPartBridge(controller2).setPlacementType(OrientationTracker.getPlacementType(controller2));
                WebViewCallbacks callbacks2 = OrientationTracker.getTwoPartBridge(controller2);
                callbacks2.setState(callbacks2.getState());
                OrientationTracker.getTwoPartBridge(controller2).notifyReady();
                break;
        }
    }
}
