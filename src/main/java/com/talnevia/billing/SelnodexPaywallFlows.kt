/*
 * Resolves a paywall flow for a placement and loads its configuration and products. The
 * placement-based calls first get the flow through fetch and then delegate to the other calls. The
 * flow-based load fetches products at the same time as the configuration and combines both into
 * one LoadedSelnodexPaywall. A Failure from any step is passed through unchanged. The timeout
 * reaches the flow and configuration fetches but not fetchProducts.
 */
package com.talnevia.billing

import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Locale

public object SelnodexPaywallFlows {
  private const val DEFAULT_TIMEOUT_SECONDS = 5

  public suspend fun fetch(
    placementId: String,
    timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS,
  ): SelnodexFlowLoadResult<SelnodexFlow> = fetchFlow(placementId, timeoutSeconds)

  public suspend fun load(
    placementId: String,
    locale: String = Locale.getDefault().language,
    timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS,
  ): SelnodexFlowLoadResult<LoadedSelnodexPaywall> = when (val flowResult = fetch(
    placementId = placementId,
    timeoutSeconds = timeoutSeconds,
  )) {
    is SelnodexFlowLoadResult.Failure -> flowResult
    is SelnodexFlowLoadResult.Success -> load(
      flow = flowResult.value,
      locale = locale,
      timeoutSeconds = timeoutSeconds,
    )
  }

  /**
   * fetchProducts returns a plain list, so once the flow resolves this path has no Failure case of
   * its own.
   */
  public suspend fun products(
    placementId: String,
    timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS,
  ): SelnodexFlowLoadResult<List<SelnodexPaywallProduct>> = when (val flowResult = fetch(
    placementId = placementId,
    timeoutSeconds = timeoutSeconds,
  )) {
    is SelnodexFlowLoadResult.Failure -> flowResult
    is SelnodexFlowLoadResult.Success -> SelnodexFlowLoadResult.Success(fetchProducts(flowResult.value))
  }

  public suspend fun load(
    flow: SelnodexFlow,
    locale: String = Locale.getDefault().language,
    timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS,
  ): SelnodexFlowLoadResult<LoadedSelnodexPaywall> = coroutineScope {
    // Products are fetched in parallel with the configuration.
    val products = async { fetchProducts(flow) }
    when (val configurationResult = fetchConfiguration(
      flow = flow,
      locale = locale,
      loadTimeoutSec = timeoutSeconds,
    )) {
      is SelnodexFlowLoadResult.Failure -> {
        // The product fetch is cancelled here rather than left running, because coroutineScope
        // would otherwise wait for it before returning the Failure.
        products.cancel()
        configurationResult
      }

      is SelnodexFlowLoadResult.Success -> {
        // await suspends until the products finish. If fetchProducts throws, the exception
        // propagates out of load instead of becoming a Failure.
        SelnodexFlowLoadResult.Success(
          LoadedSelnodexPaywall(
            flow = flow,
            configuration = configurationResult.value,
            products = products.await(),
          ),
        )
      }
    }
  }
}
