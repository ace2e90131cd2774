/*
 * Converts the instance and ad repository cache states into serializable DTOs, keeping each
 * cache's size and, per instance, its id, partner, eCPM as a Double and priority.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

internal data class CachesStateDTO(
    @SerializedName("sbic") private val instanceCaching: CacheStateDTO?,
    @SerializedName("ar") private val adRepository: CacheStateDTO?,
) {

    object Factory {

        fun create(lookupResult: CachesState?): CachesStateDTO? {
            // No lookup result yields no DTO; otherwise each missing cache state becomes a null
            // field.
            if (lookupResult == null) return null
            return CachesStateDTO(
                create(lookupResult.instanceCacheState),
                create(lookupResult.adCacheState),
            )
        }

        private fun create(cacheState: CacheState?): CacheStateDTO? {
            return cacheState?.let {
                CacheStateDTO(
                    it.size, it.instances.map { CacheInstanceDTO(it.cacheId, it.partnerName, it.ecpm.toDouble(), it.priority) }
                )
            }
        }
    }
}
