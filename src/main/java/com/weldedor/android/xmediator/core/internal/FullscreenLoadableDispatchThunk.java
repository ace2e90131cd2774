/*
 * Pairs a Fullscreen with a LoadableProvider2 and, when invoked, forwards both in that order to
 * one of five static Fullscreen methods. The index, passed last to the constructor, picks the
 * method.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class FullscreenLoadableDispatchThunk implements Function0 {
    public final Fullscreen fullscreen;
    public final int index;
    public final LoadableProvider2 loadable;

    public FullscreenLoadableDispatchThunk(Fullscreen fullscreen, LoadableProvider2 loadable, int i) {
        this.index = i;
        this.fullscreen = fullscreen;
        this.loadable = loadable;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 3 choose explicit cases; 4 and anything else fall to showRequestedMessage.
        switch (this.index) {
            case 0:
                return Fullscreen.loadRequestedMessage(this.fullscreen, this.loadable);
            case 1:
                return Fullscreen.loadStartedMessage(this.fullscreen, this.loadable);
            case 2:
                return Fullscreen.loadedMessage(this.fullscreen, this.loadable);
            case 3:
                return Fullscreen.loadFailedMessage(this.fullscreen, this.loadable);
            default:
                return Fullscreen.showRequestedMessage(this.fullscreen, this.loadable);
        }
    }
}
