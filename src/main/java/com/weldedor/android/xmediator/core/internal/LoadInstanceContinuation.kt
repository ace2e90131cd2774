/*
 * Runs the given load task as a suspend call within the caller's coroutine scope.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadInstance(loader: InstanceLoadTask) {
    loader.execute()
}
