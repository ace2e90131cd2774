package com.talnevia.elysiumsdk.reviewgating.adapter

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider

/**
 * Review Gating: Store URL générateur basé sur le package name.
 *
 * Si `IntegrationSDK.getStorePage()` est configuré et non vide,
 * utilise cette URL au lieu de la page web Google Play.
 */
class TalneviaStoreUrlProvider(
  private val packageName: String
) : StoreUrlProvider {

  override val marketUri: String
    get() = "market://details?id=$packageName"

  /**
   * A blank or null configured page falls back to the Play web listing for this package name.
   */
  override val webStoreUrl: String
    get() = IntegrationSDK.getStorePage()?.takeIf { it.isNotBlank() }
      ?: "https://play.google.com/store/apps/details?id=$packageName"
}
