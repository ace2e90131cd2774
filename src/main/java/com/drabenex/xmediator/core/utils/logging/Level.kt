/*
 * Each level carries a verbosity number. fromStringOrNull trims the input and uppercases it before
 * comparing with names, so " warn " gives WARN and anything unknown gives null.
 */
package com.drabenex.xmediator.core.utils.logging

import java.util.Locale

/**
 * Log levels in increasing severity; a configured level lets through itself and the levels after
 * it. NONE silences. verbosity runs the other way: the more a level lets through, the higher it is.
 */
enum class Level(val verbosity: Int) {
    DEBUG(4),
    INFO(3),
    WARN(2),
    ERROR(1),
    NONE(0);

    companion object {
        /**
         * Locale.ENGLISH keeps uppercasing independent of the device locale, such as Turkish,
         * where "i" would otherwise uppercase to a dotted capital I.
         */
        fun fromStringOrNull(value: String): Level? =
            entries.firstOrNull { it.name == value.trim().uppercase(Locale.ENGLISH) }
    }
}
