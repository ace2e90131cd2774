package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Holds a SegmentationSessionConfiguration and, on invoke, either saves it through
 * SaveSessionConfigAction or builds SegmentationSessionService's saving-configuration message for
 * it.
 */
public final class SessionConfigCall implements Function0 {
    public final int selector;
    public final SegmentationSessionConfiguration owner;

    public SessionConfigCall(SegmentationSessionConfiguration owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only 0 performs the save; any other value just produces the message.
        switch (selector) {
            case 0:
                return SaveSessionConfigAction.saveConfig(owner);
            default:
                return SegmentationSessionService.savingConfigurationMessage(owner);
        }
    }
}
