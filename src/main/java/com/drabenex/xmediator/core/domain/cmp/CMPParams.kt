/*
 * Holds the options handed to a consent-info update; debug settings are absent unless supplied.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

class CMPParams(
    val isChildDirected: Boolean,
    val cmpDebugSettings: CMPDebugSettings? = null
)
