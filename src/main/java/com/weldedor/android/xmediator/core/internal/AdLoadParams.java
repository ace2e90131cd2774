/*
 * Immutable record of a rule config together with its position and name.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class AdLoadParams {
    public final int position;
    public final @NotNull IafConfig.RuleConfig adapterInfo;
    public final @NotNull String name;

    /**
     * name and ruleConfig are null-checked through getClass(), which throws NullPointerException
     * on null; position may be any int.
     */
    public AdLoadParams(int position, @NotNull String name, @NotNull AdFormat adFormat2, @NotNull IafConfig.RuleConfig ruleConfig) {
        name.getClass();
        ruleConfig.getClass();
        this.position = position;
        this.name = name;
        this.adapterInfo = ruleConfig;
    }
}
