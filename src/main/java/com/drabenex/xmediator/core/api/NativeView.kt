/*
 * Holds the root view of a native ad layout plus optional references to its parts, which callers
 * assign after construction. components() reads these fields at call time and reports each
 * non-null one as its NativeComponent, so the result reflects only what has been set so far.
 */
package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import java.util.LinkedHashSet

/**
 * Collection of views that represent every UI component that a native ad can contain.
 */
public class NativeView(
    public val root: View
) {
    public var title: TextView? = null
    public var body: TextView? = null
    public var advertiser: TextView? = null
    public var icon: ImageView? = null
    public var options: ViewGroup? = null
    public var media: ViewGroup? = null
    public var callToAction: Button? = null
    public var starRating: ViewGroup? = null
    public var store: TextView? = null
    public var price: TextView? = null
    /**
     * Typed as a plain View, unlike the text, image, button and group slots above.
     */
    public var adBadge: View? = null

    /**
     * Returns a set containing the [NativeComponent]s present in this view.
     */
    public fun components(): Set<NativeComponent> {
        // LinkedHashSet keeps the order of the checks below. With only title and callToAction set,
        // the result is {TITLE_LABEL, CALL_TO_ACTION_BUTTON}; with nothing set, it is empty.
        val components = LinkedHashSet<NativeComponent>()
        if (title != null) components.add(NativeComponent.TITLE_LABEL)
        if (body != null) components.add(NativeComponent.BODY_LABEL)
        if (advertiser != null) components.add(NativeComponent.ADVERTISER_LABEL)
        if (icon != null) components.add(NativeComponent.ICON_IMAGE_VIEW)
        if (options != null) components.add(NativeComponent.OPTIONS_VIEW)
        if (media != null) components.add(NativeComponent.MEDIA_VIEW)
        if (callToAction != null) components.add(NativeComponent.CALL_TO_ACTION_BUTTON)
        if (starRating != null) components.add(NativeComponent.STAR_RATING_VIEW)
        if (store != null) components.add(NativeComponent.STORE_LABEL)
        if (price != null) components.add(NativeComponent.PRICE_LABEL)
        if (adBadge != null) components.add(NativeComponent.AD_BADGE)
        return components
    }
}
