/*
 * Defines one log category and exposes it through Category.Companion, so callers can write
 * Category.molocoCategory.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.drabenex.xmediator.core.utils.logging.Category

internal val molocoLogCategory = Category("NW-MOLOCO")

internal val Category.Companion.molocoCategory
    get() = molocoLogCategory
