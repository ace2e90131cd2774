/*
 * LevelPlay impression listener that hands each successful impression to
 * LevelPlayImpressionDataHandler.handle for routing by ad format.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal class RegisterImpressionListener : LevelPlayImpressionDataListener {

    override fun onImpressionSuccess(
        impressionData: LevelPlayImpressionData
    ) =
        LevelPlayImpressionDataHandler.handle(impressionData)
}
