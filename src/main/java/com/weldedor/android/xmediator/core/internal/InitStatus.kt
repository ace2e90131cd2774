/*
 * Four start-up states: never tried, in progress, done, or failed.
 */
package com.weldedor.android.xmediator.core.internal

/** Where the SDK's initialization stands. */
enum class InitStatus {
    NOT_ATTEMPTED,
    INITIALIZING,
    INITIALIZED,
    FAILED,
}
