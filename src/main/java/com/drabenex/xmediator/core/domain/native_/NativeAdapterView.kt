/*
 * Pairs the view an adapter rendered with the set of components it filled.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.View

class NativeAdapterView(
    val nativeAdView: View,
    val availableComponents: Set<NativeComponent>,
)
