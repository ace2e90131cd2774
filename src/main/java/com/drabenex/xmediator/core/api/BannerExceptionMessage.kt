/*
 * Wraps an exception as a function that returns a log message naming it.
 */
package com.drabenex.xmediator.core.api

private class BannerExceptionMessage(
    private val exception: Throwable
) : () -> String {
    override fun invoke() = "Banner exception caught: $exception"
}
