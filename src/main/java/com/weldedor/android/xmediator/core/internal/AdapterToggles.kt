/*
 * Works on any map whose values accept a Boolean, such as MutableMap<String, Any>; names without
 * the prefix never enter it.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * Puts every toggle named "adapter_..." into the map with the value true, overwriting an entry of
 * the same name.
 */
internal fun MutableMap<String, in Any>.putAdapterToggles() {
    XMediatorToggles.all.filter { it.startsWith("adapter_") }.forEach { put(it, true) }
}
