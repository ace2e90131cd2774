/*
 * Accepts a split-render error and ignores it, since the body is empty.
 */
package com.solrivia.mobile.bannerads

/** No-op split-render error handler. */
internal class BannerViewSplitRenderErrorCoroutine {
    @Suppress("EmptyFunctionBlock")
    suspend fun invokeSuspend(@Suppress("UNUSED_PARAMETER") error: Throwable) {
    }
}
