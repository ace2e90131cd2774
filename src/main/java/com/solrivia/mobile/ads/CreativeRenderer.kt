package com.solrivia.mobile.ads

import com.solrivia.mobile.ads.scene.Scene

/**
 * 创意渲染兜底。先用 [scenes] 渲染，
 * 判失败（[isSuccess] 为 false）且提供了 [fallbackScene] 时上报 bad-creative，再用 fallback
 * 套牌重试一次；fallback 也成功就算补位（记 fallback-shown），否则原样返回。
 *
 * @param render 渲染一轮，参数为要执行的场景列表。
 */
suspend fun <T> renderWithFallback(
    adService: AdService,
    scenes: List<Scene>?,
    fallbackScene: Scene?,
    isSuccess: (T) -> Boolean,
    errorOf: (T) -> String?,
    render: suspend (List<Scene>?) -> T,
): T {
    val first = render(scenes)
    // Without a fallback scene a failed first render is returned as is, and nothing is logged.
    if (isSuccess(first) || fallbackScene == null) return first
    CreativeLog.badCreative(adService, errorOf(first))
    // The fallback is tried only once. Its result is returned whether it succeeds or not.
    val fallback = render(listOf(fallbackScene))
    if (isSuccess(fallback)) CreativeLog.fallbackShown(adService)
    return fallback
}
