package com.drabenex.xmediator.core.api.entities

sealed class InitResult {

    /**
     * Result of a successful initialization.
     */
    data class Success(
        /**
         * The sessionId assigned for this xMediator session.
         */
        val sessionId: String
    ) : InitResult()

    /**
     * Result of a failed initialization.
     */
    sealed class Error : InitResult() {

        /**
         * A human-readable error message.
         */
        abstract val message: String

        /**
         * xMediator status code for the error.
         */
        abstract val errorCode: Int

        /**
         * Error codes are fixed per case: 1 request failed, 2 already initialized, 3 app disabled.
         * Keep them stable for callers that match on the number.
         */
        object RequestFailed : Error() {
            override val message: String = "Initialization request failed."
            override val errorCode: Int = 1
        }

        /**
         * Returned when initialization is attempted a second time in the same session.
         */
        object ReInit : Error() {
            override val message: String = "SDK already initialized."
            override val errorCode: Int = 2
        }

        object AppDisabled : Error() {
            override val message: String = "Application disabled."
            override val errorCode: Int = 3
        }
    }
}
