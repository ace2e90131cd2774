/*
 * Runs one client-side bid for a partner: it loads consent, asks the bid requester for an adapter,
 * collects its bids and turns the outcome into a ClientBidResult tagged with partner, slot and a
 * duration. Adapter failures at either step become instance errors rather than exceptions. Each
 * stage is logged under the prebid category with a shared prefix. A successful bid stores its
 * local params in LocalParamsStore under a random id, and that id travels in the bid's params.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.os.SystemClock

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider

import java.util.UUID

import kotlin.time.Duration.Companion.milliseconds

internal class PrebidBidder(
    internal val instanceId: String,
    internal val bidRequestStore: AdapterRegistry,
    private val bidLoader: BidRequester,
    private val consentSource: ConsentParser,
    internal val clock: UptimeClock,
    internal val application: Application,
    private val logPrefix: String,
    internal val activityProvider: ActivityProvider,
) {

    companion object {
        /**
         * Formats log lines as "(prefix) (pid:id) status"; with prefix "main" and id 7 this gives
         * "(main) (pid:7) status".
         */
        private fun Partner.logPrefix(
            logPrefix: String,
            status: String,
        ) = "($logPrefix) (pid:$id) $status"
    }

    init {
        // Referenced on every construction; the value itself is not used.
        WaterfallConfigRegistry.INSTANCE
    }

    suspend fun requestBid(
        bidRequest: ClientBidderNetwork,
        adUnit: BidSlot,
        partner: Partner,
        timeout: Long,
    ): ClientBidResult {
        // Consent is reloaded on each request, so every bid reflects the current state; the four
        // fields are passed by position to ConsentConfiguration.
        val consents = consentSource.load()
        val consentConfig =
            ConsentConfiguration(
                consents.consentInformation.hasUserConsent,
                consents.consentInformation.doNotSell,
                consents.economicArea,
                consents.consentInformation.isChildDirected,
            )

        val either = bidLoader.requestBid(bidRequest, adUnit, consentConfig)
        return when (either) {
                is Either.Error -> {
                    XMediatorLogger.warning(Category.prebid) {
                        "($logPrefix) (pid:${
                            partner.id
                        }) $partner failed with error ${either.error}"
                    }
                    // When no adapter is obtained, the reported duration is the full timeout and
                    // the slot keeps the partner's name.
                    ClientBidResult(
                        BidSlotRequest(partner.id, partner.name, adUnit),
                        AdapterLoadErrorMapper.toInstanceError(either.error).error(),
                        timeout.milliseconds,
                    )
                }

                is Either.Success -> {
                    XMediatorLogger.info(Category.prebid) {
                        partner.logPrefix(
                            logPrefix,
                            "Starting bidding with partner ${partner.name}",
                        )
                    }
                    XMediatorLogger.debug(Category.prebid) {
                        partner.logPrefix(
                            logPrefix,
                            "$partner",
                        )
                    }
                    val start = SystemClock.uptimeMillis()
                    val bids = either.value.getBids()
                    // Elapsed time covers only the getBids call.
                    val elapsed = (clock.currentMillis() - start).milliseconds
                    val bidResult = bids.toBidResult(partner)
                    // The timeout is added to the measured time, so 40 ms of bidding with a 500 ms
                    // timeout reports 540 ms.
                    val totalDuration = (elapsed.inWholeMilliseconds + timeout).milliseconds
                    // Falls back to the partner's name when the bid response gives no tracking
                    // name.
                    val trackName = bids.value?.trackName
                        ?: partner.name
                    XMediatorLogger.info(Category.prebid) {
                        partner.logPrefix(
                            logPrefix,
                            "Bidding success in ${totalDuration.inWholeMilliseconds} ms with tracking name $trackName",
                        )
                    }
                    ClientBidResult(
                        BidSlotRequest(partner.id, trackName, adUnit),
                        bidResult,
                        totalDuration,
                    )
                }
            }
    }

    /**
     * Maps the adapter's bid outcome to the instance-level form, converting load errors with the
     * same mapper as requestBid.
     */
    private fun Either<AdapterLoadError, BidderAdapterResponse>.toBidResult(
        partner: Partner,
    ): Either<InstanceError, ClientBid> = when (this) {
        is Either.Error -> {
            val instanceError = AdapterLoadErrorMapper.toInstanceError(error)
            XMediatorLogger.info(Category.prebid) {
                partner.logPrefix(
                    logPrefix,
                    "Failure with error $instanceError",
                )
            }
            instanceError.error()
        }

        is Either.Success -> {
            XMediatorLogger.info(Category.prebid) {
                partner.logPrefix(
                    logPrefix,
                    "Success with CPM ${value.ecpm}",
                )
            }
            value.localParams.let { localParams ->
                val localParamsId = UUID.randomUUID().toString().also {
                    // The store is keyed by the random id, so each successful bid adds a new
                    // entry.
                    LocalParamsStore.params.put(it, localParams)
                }
                // Server params are added after the id, so a server param named local_params_id
                // would replace it.
                val params = mapOf("local_params_id" to localParamsId) + value.serverParams

                ClientBid(value.ecpm, params).success()
            }
        }
    }
}
