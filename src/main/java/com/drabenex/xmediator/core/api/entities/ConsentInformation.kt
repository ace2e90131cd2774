package com.drabenex.xmediator.core.api.entities

/**
 * Represents consent options for data sharing.
 *
 * @property hasUserConsent Indicates whether users have consented to the Terms & Conditions.
 * @property doNotSell Indicates whether users have chosen to opt out of having their personal information sold.
 * @property isChildDirected Indicates whether your application is primarily intended for children.
 * @property isCMPAutomationEnabled When true, activates the Google Mobile Ads SDK to gather the required consent
 * from supported CMP SDKs. Defaults to false. When set to false, any ConsentInformation passed to Initialize will
 * take precedence over the values provided by CMP SDKs.
 */
public class ConsentInformation
    /**
     * Every consent flag defaults to null, meaning not provided. Only isCMPAutomationEnabled has a
     * concrete default of false.
     */
    constructor(
        public val hasUserConsent: Boolean? = null,
        public val doNotSell: Boolean? = null,
        public val isChildDirected: Boolean? = null,
        public val isCMPAutomationEnabled: Boolean = false,
        public val cmpDebugSettings: CMPDebugSettings? = null,
    ) {
        // cmpDebugSettings is left out of equality, so two instances that differ only in debug
        // settings compare equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ConsentInformation

            if (hasUserConsent != other.hasUserConsent) return false
            if (doNotSell != other.doNotSell) return false
            if (isChildDirected != other.isChildDirected) return false
            if (isCMPAutomationEnabled != other.isCMPAutomationEnabled) return false

            return true
        }

        override fun hashCode(): Int {
            // The three nullable flags are summed, so their order does not change the hash, and
            // each null counts as 0. This stays consistent with equals because it reads only
            // fields that equals compares.
            return ((hasUserConsent?.hashCode() ?: 0) +
                    (doNotSell?.hashCode() ?: 0) +
                    (isChildDirected?.hashCode() ?: 0)) * 31 +
                    isCMPAutomationEnabled.hashCode()
        }

        override fun toString(): String =
            "[hasUserConsent=$hasUserConsent, " +
                    "doNotSell=$doNotSell, " +
                    "isChildDirected=$isChildDirected, " +
                    "isCMPAutomationEnabled=$isCMPAutomationEnabled, " +
                    "cmpDebugSettings=$cmpDebugSettings]"
    }
