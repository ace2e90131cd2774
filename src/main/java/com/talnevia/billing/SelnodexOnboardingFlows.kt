/*
 * Loads an onboarding flow for a placement in two sequential steps: fetchFlow resolves the flow,
 * then fetchConfiguration loads its configuration for the given locale, and the two are combined
 * into one LoadedSelnodexOnboarding.
 */
package com.talnevia.billing

import java.util.Locale

public object SelnodexOnboardingFlows {
  private const val DEFAULT_TIMEOUT_SECONDS = 5

  public suspend fun load(
    placementId: String,
    locale: String = Locale.getDefault().language,
    timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS,
  ): SelnodexFlowLoadResult<LoadedSelnodexOnboarding> =
    when (val flowResult = fetchFlow(placementId, timeoutSeconds)) {
      is SelnodexFlowLoadResult.Failure -> flowResult
      is SelnodexFlowLoadResult.Success -> {
        val flow = flowResult.value
        // This runs only after the flow fetch succeeds, and it reuses the same timeout. A Failure
        // from either step is returned unchanged, so no partial result is ever built.
        when (val configurationResult = fetchConfiguration(flow, locale, timeoutSeconds)) {
          is SelnodexFlowLoadResult.Failure -> configurationResult
          is SelnodexFlowLoadResult.Success -> {
            SelnodexFlowLoadResult.Success(
              LoadedSelnodexOnboarding(
                flow = flow,
                configuration = configurationResult.value,
              ),
            )
          }
        }
      }
    }
}
