/*
 * Reports the outcome of a launch; the failure error may be null.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewLauncherCallback {
    fun onSuccess()
    fun onFailure(error: Throwable?)
}
