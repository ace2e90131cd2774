/*
 * Turns a YandexParamsModel into a Yandex AdRequest wrapped in Either. A missing ad unit id yields
 * an InvalidConfiguration error. Otherwise the request carries the fixed adapter parameters plus
 * bidding data when signal data is present.
 */
package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.yandex.mobile.ads.common.AdRequest

internal class YandexRequestCreator {

    companion object {
        /**
         * The same map is attached to every request; "XMediator".lowercase() gives "xmediator" as
         * the network name.
         */
        val defaultParams = mapOf(
            "adapter_version" to "8.1.0.0",
            "adapter_network_name" to "XMediator".lowercase(),
            "adapter_network_sdk_version" to "1.146.0"
        )

        fun createRequest(
            params: YandexParamsModel
        ): Either<AdapterLoadError, AdRequest> {
            val adUnitId = params.adUnitId
            // Only null is rejected; an empty ad unit id still produces a request.
            return if (adUnitId == null) {
                XMediatorLogger.warning(Category.yandexCategory) { "Ad unit id is missing" }
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                XMediatorLogger.debug(Category.yandexCategory) { "Creating request for $adUnitId" }

                val requestConfigurationBuilder = AdRequest.Builder(adUnitId)
                    .setParameters(defaultParams)

                // With null signalData no bidding data is set, and the request is built as a plain
                // waterfall request.
                params.signalData?.let {
                    requestConfigurationBuilder.setBiddingData(it)
                }

                requestConfigurationBuilder.build().success()
            }
        }
    }
}
