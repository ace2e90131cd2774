/*
 * Lazily builds LevelPlay initialization log lines from the init parameters.
 */
package com.drabenex.xmediator.mediation.levelplay;

import kotlin.jvm.functions.Function0;

public final class LevelPlayInitMessage implements Function0 {
    // Selects which init message is built.
    public final int type;
    /**
     * Case 0 prints it through string conversion, but the default branch reads adaptersDisabled,
     * which needs a non-null params.
     */
    public final LevelPlayInitParams params;

    public LevelPlayInitMessage(LevelPlayInitParams params, int type) {
        this.type = type;
        this.params = params;
    }

    @Override
	public final Object invoke() {
		// Only 0 logs the full params; any other value logs just the disabled adapters.
		switch (this.type) {
			case 0: return "Initializing SDK with params: " + params;
		}
		return "disabling adapters: " + params.adaptersDisabled;
	}
}
