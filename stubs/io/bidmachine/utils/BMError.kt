// Stand-in for BidMachine's error (outside code, not served by the registry).
package io.bidmachine.utils

class BMError(val code: Int, val message: String) {
    override fun toString() = "BMError(code=$code, message=$message)"

    companion object {
        const val NOT_INITIALIZED = 109
        const val CONNECTION = 100
        const val NO_CONTENT = 103

        @JvmStatic fun connection() = BMError(CONNECTION, "Connection error")
        @JvmStatic fun notInitialized() = BMError(NOT_INITIALIZED, "BidMachine is not initialized")
        @JvmStatic fun noContent() = BMError(NO_CONTENT, "No content")
    }
}
