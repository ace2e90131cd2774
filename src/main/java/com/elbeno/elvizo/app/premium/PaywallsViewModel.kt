package com.elbeno.elvizo.app.premium

import androidx.lifecycle.ViewModel
import com.apphud.sdk.Apphud

/** Holds the Apphud paywalls that the legacy Paywall screen picks its layout and product from. */
class PaywallsViewModel : ViewModel() {
    val items = mutableListOf<Any>()

    fun updateData() {
        items.clear()
        items.addAll(Apphud.rawPaywalls())
    }
}
