/*
 * Answers every capping check with a Decision built the same way, whatever the ad type or
 * placement. When the capping toggle is on, it also logs a warning under the capping category,
 * with text such as "Engine not initialized, but trying to check capping of <adType>, adSpace
 * <placement>".
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotInitializedCappingChecker implements CapDecisionEngine {
    @NotNull
    public static final NotInitializedCappingChecker instance = new NotInitializedCappingChecker();

    @Override
    @NotNull
    public final Decision decide(@NotNull AdType adType, @Nullable String placement) {
        // Throws NullPointerException for a null ad type; the placement may be null and then
        // prints as "null" in the message.
        adType.getClass();
        if (XMediatorToggles.INSTANCE.isCappingEnabled()) {
            Category.Companion companion = Category.Companion;
            companion.getClass();
            // The message is handed to the logger as an AdSpaceMessageLambda carrying the ad type
            // and placement, not as a prebuilt string.
            XMediatorLogger.INSTANCE.warning_brL6HTI(LogCategories.CAPPING_CATEGORY, new AdSpaceMessageLambda(adType, placement, 0));
        }
        // The returned decision does not depend on the toggle, so turning capping on only adds the
        // warning.
        return new Decision(kotlin.collections.V_2.b_3);
    }

    public static final String buildNotInitializedMessage(AdType adType, String placement) {
        return "Engine not initialized, but trying to check capping of " + adType + ", adSpace " + placement;
    }
}
