/*
 * Supplies epoch-millisecond wall-clock time, used to timestamp Kotlin log events.
 */
package com.solrivia.mobile.logger

internal fun nowMillis(): Long = System.currentTimeMillis()
