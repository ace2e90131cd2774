/*
 * Defines one public string constant, "MEDIATION-ADAPTER", a tag for mediation adapter log
 * messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class MediationAdapterTag {

    @NotNull
    public static final String tag = "MEDIATION-ADAPTER";
}
