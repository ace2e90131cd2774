/*
 * Fetches, by the current load result's key, from the filter stored under the current request's ad
 * type; a missing filter is skipped.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.weldedor.android.xmediator.core.internal.TrackingDataSource

private class ClosedToFillerNotifier(private val loadable: IafStaticHelper) {

    suspend fun notifyOnClosedToFiller() {
        (loadable.filtersByKey[loadable.currentRequest.adType] as TrackingDataSource?)?.fetchByKey(loadable.currentRequest.loadResult.key)
    }
}
