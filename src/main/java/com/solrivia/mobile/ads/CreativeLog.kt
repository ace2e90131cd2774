package com.solrivia.mobile.ads

import com.solrivia.mobile.logger.ErrorCode

/** 创意渲染相关的上报事件。 */
object CreativeLog {
    /** 素材渲染失败（被判为废单）。 */
    suspend fun badCreative(adService: AdService, error: String?) =
        adService.sendLog("bad-creative", ErrorCode.BAD_CREATIVE, error)

    /** fallback 套牌成功补位。 */
    suspend fun fallbackShown(adService: AdService) = adService.sendLog("fallback-shown", ErrorCode.FALLBACK_SHOWN, null)
}
