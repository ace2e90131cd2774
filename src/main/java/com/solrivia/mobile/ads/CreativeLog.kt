package com.solrivia.mobile.ads

/** 创意渲染相关的上报事件。 */
object CreativeLog {
    /** 素材渲染失败（被判为废单）。 */
    suspend fun badCreative(adService: AdService, error: String?) =
        adService.sendLog("bad-creative", 30003, error)

    /** fallback 套牌成功补位。 */
    suspend fun fallbackShown(adService: AdService) = adService.sendLog("fallback-shown", 30004, null)
}
