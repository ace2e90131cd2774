package com.talnevia.elysiumsdk.tracker

/**
 * 广告展示的归一化上报参数；由 [AdAnalyticsMapper] 等映射而来。
 *
 * @property adUnit 广告单元
 * @property adNetwork 广告网络名或类尾；来源侧**仅尾段 + 去 "Adapter"**，**不**做名称本地化/品牌别名映射
 * @property adFormat banner / interstitial / app_open / rewarded / native
 * @property revenueEur 单次展示收益数值
 * @property placement 广告位标识
 * @property adMediation 平台/聚合标识
 * @property currency 货币
 */
data class AdImpressionEventParams(
    val adUnit: String,
    val adNetwork: String,
    val adFormat: AdFormat,
    val revenueEur: Double,
    val placement: String,
    val adMediation: String,
    val currency: String = MEDIATION_CURRENCY,
) {
    /**
     * value is the string that gets reported, so changing it changes the recorded data, while
     * renaming the enum constant does not.
     */
    enum class AdFormat(val value: String) {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        APP_OPEN("app_open"),
        REWARDED("rewarded"),
        NATIVE("native"),
    }

    companion object {
        /** 默认货币编码。 */
        const val MEDIATION_CURRENCY = "USD"
    }
}
