/*
 * Prepares server-side bidding partners and fetches their bid parameters. resolveParams looks up a
 * partner's adapter by class name, initializes it with the application and a weak reference to the
 * current activity while timing that step, and yields a ServerBidWrapper only when the adapter's
 * network is a ServerBidderNetwork. fetchServerParams takes such a wrapper, asks paramsProvider
 * for a ServerBidderAdapter, times getServerParams and turns the outcome through wrapServerParams
 * into a ServerBidResult. The private helpers only build log strings prefixed with sdkName and the
 * partner id.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.utils.measureTimeAndReturn
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.ActivityProvider
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class BidParamsResolver(
    private val serverBidderAdapterNetwork: AdapterRegistry,
    private val networkDetails: TimeSource,
    private val application: Application,
    private val sdkName: String,
    private val paramsProvider: BidRequester2,
    private val activityProvider: ActivityProvider
) {
    /**
     * Returns null when the registry lookup is not a success, or when the initialized adapter's
     * network is not a ServerBidderNetwork; in that second case initialization has still run. The
     * init time comes from measureTimeAndReturn using networkDetails and is kept in whole
     * milliseconds.
     */
    suspend fun resolveParams(partner: Partner): ServerBidWrapper? {
        return serverBidderAdapterNetwork.getAdapter(partner.classname)
            .takeIf { it is Either.Success }
            ?.value?.let { adapter ->
                val (initTime, _) = measureTimeAndReturn(networkDetails) {
                    // The activity is held through a WeakReference, so the adapter keeps no strong
                    // reference to it.
                    adapter.initialize(InitPartner(partner.classname, partner.name, partner.params), application, WeakReference(activityProvider.provide()))
                }
                (adapter.network as? ServerBidderNetwork)?.let {
                    ServerBidWrapper(partner, it, initTime.inWholeMilliseconds)
                }
            }
    }

    suspend fun fetchServerParams(bid: ServerBidWrapper): ServerBidResult {

        val partner = bid.partner
        // The result is cast to Either<AdapterLoadError, ServerBidderAdapter>; whatever error
        // requestBid returns, the error branch always reports
        // AdapterLoadError.InvalidConfiguration.
        return when (val paramsResolution = paramsProvider.requestBid(bid.serverBidderNetwork) as Either<AdapterLoadError, ServerBidderAdapter>) {
            is Either.Error -> {
                // On this path the latency covers only initialization, e.g. an initTime of 120
                // gives 120 ms.
                ServerBidResult(
                    configuration = ServerBidConfiguration(partner.id, partner.name),
                    value = error(
                        AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.InvalidConfiguration)
                    ),
                    latency = bid.initTime.toDuration(DurationUnit.MILLISECONDS)
                )
            }

            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { startingParamsMessage(partner) }

                XMediatorLogger.debug(Category.prebid) { describePartner(partner) }

                // fetchDuration times only getServerParams, not the requestBid call made before
                // it.
                val (fetchDuration, serverParams) = measureTimeAndReturn(networkDetails) {
                    paramsResolution.value.getServerParams()
                }

                XMediatorLogger.info(Category.prebid) {
                    paramsResolvedMessage(partner, fetchDuration)
                }

                // Errors are logged again at warning level with the wrapper's partner before being
                // re-wrapped unchanged, so a failure produces both this warning and the info log
                // from wrapServerParams; successes pass through as they are.
                wrapServerParams(partner, serverParams)
                    .let<Either<InstanceError, ServerBid>, Either<InstanceError, ServerBid>> { serverBidWrapped ->
                        when (serverBidWrapped) {
                            is Either.Error -> {
                                val instanceError = serverBidWrapped.error
                                XMediatorLogger.warning(Category.prebid) { paramsFailedMessage(bid, instanceError) }
                                instanceError.error()
                            }
                            is Either.Success -> serverBidWrapped.value.success()
                        }
                    }
                    .let {
                        ServerBidResult(
                            configuration = ServerBidConfiguration(partner.id, partner.name),
                            value = it,
                            latency = (bid.initTime + fetchDuration.inWholeMilliseconds).toDuration(DurationUnit.MILLISECONDS)
                        )
                    }
            }
        }
    }

    private fun paramsFailedMessage(
        bid: ServerBidWrapper,
        error: InstanceError
    ): String = "($sdkName) (pid:${bid.partner.id}) Failed to get server bid params. Error: ${error.message}"

    private fun paramsResolvedMessage(
        partner: Partner,
        elapsed: Duration
    ): String = "($sdkName) (pid:${partner.id}) " +
            "took $elapsed ms to resolve params"

    /**
     * On success builds a ServerBid from the response's serverParams, logging at info and, with
     * the params, at debug; on failure maps the AdapterLoadError to an InstanceError via
     * AdapterLoadErrorMapper and logs it at info.
     */
    fun wrapServerParams(
        partner: Partner,
        serverParams: Either<AdapterLoadError, ServerBidderAdapterResponse>
    ): Either<InstanceError, ServerBid> {
        return when (serverParams) {
           is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { paramsSuccessMessage(partner = partner) }
                XMediatorLogger.debug(Category.prebid) { paramsSuccessWithParamsMessage(partner, serverParams) }
                (ServerBid(params = serverParams.value.serverParams)).success()
            }

            is Either.Error -> {
                val instanceError = AdapterLoadErrorMapper.toInstanceError(serverParams.error)
                XMediatorLogger.info(Category.prebid) { paramsFailureMessage(partner, instanceError) }
                instanceError.error()
            }
        }
    }

    private fun paramsFailureMessage(partner: Partner, error: InstanceError) =
        "($sdkName) (pid:${partner.id}) ${partner.name}: Failure with error $error"

    private fun paramsSuccessMessage(
        partner: Partner,
    ) = "($sdkName) (pid:${partner.id}) ${partner.name}: Success getting bid params"

    private fun paramsSuccessWithParamsMessage(
        partner: Partner,
        serverParamsOutcome: Either<AdapterLoadError, ServerBidderAdapterResponse>
    ) = "($sdkName) (pid:${partner.id}) ${partner.name}: Success with params: ${serverParamsOutcome.value?.serverParams}"

    private fun startingParamsMessage(
        partner: Partner,
    ) = "($sdkName) (pid:${partner.id}) Starting retrieving server bidding params with partner ${partner.name}"

    private fun describePartner(partner: Partner) =
        "($sdkName) (pid:${partner.id}) $partner"

}
