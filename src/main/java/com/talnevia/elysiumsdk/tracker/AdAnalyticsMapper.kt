/*
 * Builds normalized impression and failed-load records from raw ad callback values. Every builder
 * passes its network or adapter name through normalizeAdNetwork. The impression builders differ
 * only in the mediation label and in how they get revenue: passed through, estimated from eCPM,
 * converted from micros, or fixed at 0. Only the AdMob path sets a currency; the others keep the
 * default.
 */
package com.talnevia.elysiumsdk.tracker

import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams.AdFormat

/**
 * 将各类广告原始字段映射为 [AdImpressionEventParams]。
 *
 * 网络名：仅**尾段 + 去 Adapter**（`substringAfterLast('.')`、`removeSuffix("Adapter")`），**不做**大小写、品牌别名或
 * 本地化展示名映射——原始平台/类名原样统计。
 */
object AdAnalyticsMapper {

    /**
     * Returned whenever the name is missing or normalizes to blank.
     */
    private const val UNKNOWN_NETWORK = "unknown"
    private const val ADMOB_PLATFORM = "admob"
    private const val MEDIATION_PLATFORM = "x3m"
    private const val MICROS_PER_UNIT = 1_000_000.0
    /** 无逐笔收益时由 eCPM 换算单次计展估算（eCPM/1000）。 */
    private const val IMPRESSIONS_PER_ECPM = 1000.0

    /**
     * 由聚合回调映射；[revenue] 不大于 0 时以 eCPM 估算单次收益。
     *
     * @param adNetwork 聚合方渠道名/类名；**尾段 + 去 "Adapter"** 后入库
     * @param adMediation 写入 [AdImpressionEventParams.adMediation]
     */
    fun fromMediationImpression(
        adUnit: String,
        adFormat: AdFormat,
        placement: String,
        adNetwork: String?,
        revenue: Double,
        ecpm: Double,
        adMediation: String = MEDIATION_PLATFORM,
    ): AdImpressionEventParams {
        // Revenue at or below 0 falls back to the eCPM estimate: an ecpm of 4.0 gives 4.0 / 1000 =
        // 0.004.
        val revenueEur = when {
            revenue > 0 -> revenue
            else -> ecpm / IMPRESSIONS_PER_ECPM
        }
        // currency is not passed, so it takes the default.
        return AdImpressionEventParams(
            adUnit = adUnit,
            adNetwork = normalizeAdNetwork(adNetwork),
            adFormat = adFormat,
            revenueEur = revenueEur,
            placement = placement,
            adMediation = adMediation,
        )
    }

    /**
     * [AdImpressionFailedEventParams]：归一化网络名 + 错误信息。
     */
    fun fromFailedLoad(
        adUnit: String,
        adFormat: AdImpressionEventParams.AdFormat,
        placement: String,
        errorCode: String,
        errorMessage: String,
        adapterClassName: String? = null,
    ): AdImpressionFailedEventParams {
        // Arguments go by position, so this list must follow that constructor's parameter order.
        return AdImpressionFailedEventParams(
            adUnit,
            normalizeAdNetwork(adapterClassName),
            adFormat,
            errorCode,
            errorMessage,
            placement,
        )
    }

    /**
     * 无收益信息的展示映射（收益记为 0）。
     *
     * @param adapterClassName 渠道名/类名；**尾段 + 去 "Adapter"** 后入库
     */
    fun fromImpression(
        adUnit: String,
        adFormat: AdFormat,
        placement: String,
        adapterClassName: String? = null,
        adMediation: String,
    ): AdImpressionEventParams {
        // Revenue is fixed at 0.0, so these records count impressions without any value.
        return AdImpressionEventParams(
            adUnit = adUnit,
            adNetwork = normalizeAdNetwork(adapterClassName),
            adFormat = adFormat,
            revenueEur = 0.0,
            placement = placement,
            adMediation = adMediation,
        )
    }

    /**
     * 由 AdMob 付费事件映射（micros→单位；货币码为空时使用 [AdImpressionEventParams.MEDIATION_CURRENCY]）。
     *
     * @param adapterClassName 适配器类名；**尾段 + 去 "Adapter"** 后入库
     */
    fun fromAdMobPaidEvent(
        adUnit: String,
        adFormat: AdImpressionEventParams.AdFormat,
        placement: String,
        adapterClassName: String?,
        valueMicros: Long,
        currencyCode: String,
    ): AdImpressionEventParams {
        // Converts micros to units: 2_500_000 becomes 2.5.
        val revenue = valueMicros / MICROS_PER_UNIT
        // Blank or whitespace-only codes fall back to the default; any other code passes through
        // unchecked.
        val curr = currencyCode.ifBlank { AdImpressionEventParams.MEDIATION_CURRENCY }
        return AdImpressionEventParams(
            adUnit = adUnit,
            adNetwork = normalizeAdNetwork(adapterClassName),
            adFormat = adFormat,
            revenueEur = revenue,
            placement = placement,
            adMediation = ADMOB_PLATFORM,
            currency = curr,
        )
    }

    /**
     * 已有换算好的收益 [revenueUsd] 时直接映射。
     */
    fun fromPaidEvent(
        adUnit: String,
        adFormat: AdFormat,
        placement: String,
        adapterClassName: String?,
        revenueUsd: Double,
        adMediation: String,
    ): AdImpressionEventParams {
        // revenueUsd is stored in revenueEur unchanged, with the default currency.
        return AdImpressionEventParams(
            adUnit = adUnit,
            adNetwork = normalizeAdNetwork(adapterClassName),
            adFormat = adFormat,
            revenueEur = revenueUsd,
            placement = placement,
            adMediation = adMediation,
        )
    }

    /**
     * 只做"尾段 + 去 Adapter"：取最后一个 `.` 之后的部分，再剥掉可能的 `Adapter` 后缀；结果为空白时返回 unknown。
     *
     * 不做大小写改写、品牌白名单、路径推断或字符替换。
     */
    private fun normalizeAdNetwork(raw: String?): String {
        // Null, empty and whitespace-only names map to unknown before any splitting.
        if (raw.isNullOrBlank()) return UNKNOWN_NETWORK
        // Using raw as the fallback keeps dot-free names whole. com.ads.FooAdapter becomes Foo,
        // while FooAdapterX keeps its inner Adapter.
        val tail = raw.substringAfterLast('.', raw).removeSuffix("Adapter")
        // An input of Adapter or x.Adapter leaves an empty tail and so maps to unknown.
        return tail.ifBlank { UNKNOWN_NETWORK }
    }
}
