/*
 * A load result that is Loading, Ready with a value, or Failed with a reason; Nothing plus out T
 * lets Loading and Failed fit any PrefetchState<T>.
 */
package com.talnevia.billing

sealed interface PrefetchState<out T> {
    data object Loading : PrefetchState<Nothing>
    data class Ready<T>(val value: T) : PrefetchState<T>
    data class Failed(val reason: String) : PrefetchState<Nothing>
}
