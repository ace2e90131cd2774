/*
 * Lists the reasons an ad show can fail, each giving a readable message that toString returns.
 */
package com.drabenex.xmediator.core.api.entities

sealed class ShowError {
    abstract val message: String

    object Loading : ShowError() {
        override val message = "Is loading."
    }

    object NotRequested : ShowError() {
        override val message = "Not requested."
    }

    data class ShowFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null
    ) : ShowError() {
        /**
         * Appends only the parts present, so ShowFailed(3, null) gives "Show failed. Adapter code
         * 3."
         */
        override val message: String
            get() {
                val stringBuilder = StringBuilder()
                    .append("Show failed.")
                adapterCode?.run { stringBuilder.append(" Adapter code $adapterCode.") }
                errorName?.run { stringBuilder.append(" Adapter error name $errorName.") }
                return stringBuilder.toString()
            }
    }

    object AlreadyUsed : ShowError() {
        override val message = "Already used."
    }

    object NoLongerAvailable : ShowError() {
        override val message = "No longer available."
    }

    data class Capped(val ruleId: String) : ShowError() {
        override val message: String
            get() = "Capped. Rule: $ruleId"
    }

    /**
     * ShowFailed and Capped are data classes and still generate their own toString, so this
     * override applies only to the object cases.
     */
    override fun toString(): String {
        return message
    }
}
