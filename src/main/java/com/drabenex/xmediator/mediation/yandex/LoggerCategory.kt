/*
 * Adds a NW-YANDEX logging category, built anew on each access.
 */
package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.yandexCategory: Category get() = Category("NW-YANDEX")
