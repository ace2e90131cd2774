/*
 * Records a successful instance load for a waterfall on taskRunner. Once the resolver is
 * completed, the result only goes to successListener; otherwise it gets waterfall resolution info
 * if missing, is stored as lastResult, is reported through the helper, is removed from
 * pendingInstances and is followed by processNext.
 */
package com.weldedor.android.xmediator.core.internal

internal suspend fun WaterfallInstanceResolver.resolveSuccessCoroutine(adapterInfo: AdapterLoadResult.Success) {
    taskRunner.execute("") {
        if (isCompleted) {
            successListener?.onSuccess(adapterInfo)
            return@execute
        }
        val helper = waterfallResolverHelper
        val resolvedAt = clock.now()
        var details = adapterInfo.details
        // Attach the waterfall resolution info when the instance doesn't carry one yet
        if (details.resolutionInfo == null) {
            details = InstanceLoadDetails(
                details.instance,
                ResolutionInfo(helper.requestId, helper.placementId, helper.waterfallId, ResolutionStage.WATERFALL_RESULT)
            )
        }
        val updatedInfo = AdapterLoadResult.Success(
            adapterInfo.timestamp,
            adapterInfo.loadable,
            adapterInfo.loadInfo,
            details,
            adapterInfo.extras
        )
        helper.lastResult = updatedInfo
        helper.notifyResult(updatedInfo, resolvedAt)
        // The incoming instance id matches the rebuilt details, since the same instance object is
        // reused.
        waterfallResolverHelper.pendingInstances.remove(adapterInfo.details.instance.id)
        processNext()
    }
}
