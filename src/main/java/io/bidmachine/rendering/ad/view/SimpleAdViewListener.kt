/*
 * Gives empty default bodies for the AdViewListener callbacks listed here, so an implementer
 * overrides only the events it cares about and ignores the rest. Load and show failures carry the
 * rendering model's Error, while viewability events take the utility Error, which may be null,
 * next to the ActionEvent.
 */
package io.bidmachine.rendering.ad.view

import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.viewabilitytracker.model.ActionEvent

interface SimpleAdViewListener : AdViewListener {

    override fun onAdLoaded(ad: AdView) {}

    override fun onAdFailToLoad(ad: AdView, error: io.bidmachine.rendering.model.Error) {}

    override fun onAdExpired(ad: AdView) {}

    override fun onAdShown(ad: AdView) {}

    override fun onAdFailToShow(ad: AdView, error: io.bidmachine.rendering.model.Error) {}

    override fun onAdClicked(ad: AdView, systemComponent: SystemComponent?) {}

    override fun onOpenPrivacySheet(ad: AdView, privacySheetParams: PrivacySheetParams) {}

    override fun onBrokenCreativeEvent(ad: AdView, brokenCreativeEvent: BrokenCreativeEvent) {}

    override fun onViewabilityEvent(ad: AdView, actionEvent: ActionEvent, error: io.bidmachine.util.Error?) {}

    override fun onAdFinished(ad: AdView) {}

    override fun onAdAppeared(ad: AdView) {}

    override fun onAdDisappeared(ad: AdView) {}
}
