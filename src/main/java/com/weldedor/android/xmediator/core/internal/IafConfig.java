/*
 * Carries optional rule lists for the interstitial, rewarded and app-open formats and renders them
 * as text. Each rule pairs a sequence with a float ratio. Nothing here validates or reads the
 * rules.
 */
package com.weldedor.android.xmediator.core.internal;


import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IafConfig {

    @Nullable
    public final List<RuleConfig> interstitial;

    @Nullable
    public final List<RuleConfig> rewarded;

    @Nullable
    public final List<RuleConfig> appOpen;

    /**
     * The lists are kept by reference, so later changes to the caller's lists show through; a null
     * list is stored as null.
     */
    public IafConfig(@Nullable ArrayList arrayList, @Nullable ArrayList arrayList2, @Nullable ArrayList arrayList3) {
        this.interstitial = arrayList;
        this.rewarded = arrayList2;
        this.appOpen = arrayList3;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("IAFConfig(interstitial=");
        sb2.append(this.interstitial);
        sb2.append(", rewarded=");
        sb2.append(this.rewarded);
        sb2.append(", appOpen=");
        return ListAppender.join(sb2, this.appOpen, ')');
    }

    public static final class RuleConfig {

        @NotNull
        public final ArrayList sequence;

        public final float minValueRatio;

        public RuleConfig(@NotNull ArrayList arrayList, float f) {
            this.sequence = arrayList;
            this.minValueRatio = f;
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("RuleConfig(sequence=");
            sb2.append(this.sequence);
            sb2.append(", minValueRatio=");
            // For a sequence of [1, 2] and a ratio of 0.5, this yields RuleConfig(sequence=[1, 2],
            // minValueRatio=0.5).
            return sb2.append(this.minValueRatio).append(')').toString();
        }
    }
}
