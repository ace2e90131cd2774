/*
 * Four loading states; only Error carries data, the SelnodexError that ended loading.
 */
package com.selnodex.ui.internal.store

import com.selnodex.errors.SelnodexError

internal sealed interface LoadingStatus {
    object Idle : LoadingStatus
    object Loading : LoadingStatus
    object Loaded : LoadingStatus
    data class Error(val error: SelnodexError) : LoadingStatus
}
