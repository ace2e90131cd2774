/*
 * Small classes that turn Unity Ads event data into log text. The banner classes keep the SDK
 * objects and read them only when toString runs, while the data classes use their generated
 * toString, such as LoadSucceed(placementId=video).
 */
package com.drabenex.xmediator.mediation.unity

import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

/** The adapters' log lines, one per SDK event, written by their toString. */
internal class LoadBannerSuccess(private val bannerView: BannerView) {
    /**
     * placementId is read when the line is written, not when the object is made.
     */
    override fun toString() = "LoadBannerSuccess(placementId=${bannerView.placementId})"
}

internal class LoadBannerFail(private val errorInfo: BannerErrorInfo) {
    override fun toString() = "LoadBannerFail(errorCode=${errorInfo.errorCode}, errorMessage=${errorInfo.errorMessage})"
}

internal data class LoadSucceed(val placementId: String)

internal data class LoadFailed(val placementId: String, val error: UnityAds.UnityAdsLoadError, val message: String)

internal data class ShowFailed(val placementId: String, val error: UnityAds.UnityAdsShowError, val message: String)
