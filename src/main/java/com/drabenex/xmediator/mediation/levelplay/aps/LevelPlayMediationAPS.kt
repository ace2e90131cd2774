/*
 * Stores APS responses that the host app hands in per slot id, and passes each one to LevelPlay
 * when a load for that slot begins. The public setters wrap a response under its ad format and
 * store it. setLevelPlayAPSNetworkDataFor, called before a load, takes it out and sets it as
 * LevelPlay network data.
 */
package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.unity3d.mediation.LevelPlay
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

@Suppress("RedundantVisibilityModifier") // This is a public api
public object LevelPlayMediationAPS {

    // APS responses waiting to be handed to LevelPlay, keyed by slot id
    private val pendingNetworkData: MutableMap<String, JSONObject> = ConcurrentHashMap()

    /**
     * Each slot keeps only its latest response, so a later call for the same slot replaces the
     * earlier one, whatever its format. The stored object has a single key, the format's string
     * form, mapped to the response.
     */
    private fun storeNetworkData(slotId: String, pair: Pair<LevelPlay.AdFormat, JSONObject>) {
        XMediatorLogger.info(category = Category.levelPlay) { "APS response stored for slot $slotId" }
        pendingNetworkData[slotId] = JSONObject().apply { put(pair.first.toString(), pair.second) }
    }

    @JvmStatic
    public fun setBannerResponse(slotId: String, response: JSONObject) {
        storeNetworkData(slotId = slotId, pair = LevelPlay.AdFormat.BANNER to response)
    }

    @JvmStatic
    public fun setInterstitialResponse(slotId: String, response: JSONObject) {
        storeNetworkData(slotId = slotId, pair = LevelPlay.AdFormat.INTERSTITIAL to response)
    }

    @JvmStatic
    public fun setRewardedResponse(slotId: String, response: JSONObject) {
        storeNetworkData(slotId = slotId, pair = LevelPlay.AdFormat.REWARDED to response)
    }

    internal fun setLevelPlayAPSNetworkDataFor(slotId: String?) {
        if (slotId == null) {
            return
        }
        // Removing the entry means a response goes to LevelPlay at most once. With no slot id or
        // nothing pending, no network data is set.
        val networkData = pendingNetworkData.remove(slotId) ?: return
        XMediatorLogger.info(category = Category.levelPlay) { "APS network data set for slot $slotId" }
        LevelPlay.setNetworkData("APS", networkData)
    }
}
