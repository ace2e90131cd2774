/*
 * Holds one public string constant, CATEGORY, with the value "AD-OPPORTUNITY", and no other
 * members.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class AdOpportunityTags {
    @NotNull
    public static final String CATEGORY = "AD-OPPORTUNITY";
}
