package com.weldedor.android.xmediator.core.internal;

/**
 * Building this class forces the waterfall config registry to load.
 */
public final class ModuleInitializer {
    public ModuleInitializer() {
        // Touches the registry so that it gets initialized.
        WaterfallConfigRegistry waterfallRepo = WaterfallConfigRegistry.INSTANCE;
    }
}
