/*
 * Wraps an economic-area code in its own type, while the JVM keeps a plain String where it can.
 */
package com.drabenex.xmediator.core.domain.consent

import kotlin.jvm.JvmInline

@JvmInline
value class EconomicArea(val value: String)
