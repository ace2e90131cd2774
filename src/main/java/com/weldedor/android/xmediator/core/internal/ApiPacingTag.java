/*
 * Defines one public string constant, "API-PACING", a tag for pacing log messages.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class ApiPacingTag {

    @NotNull
    public static final String tag = "API-PACING";
}
