package com.drabenex.xmediator.core.api.entities

/**
 * Represents the debug geography settings for a Consent Management Platform (CMP).
 *
 * This sealed class includes various geographic regions that can influence the behavior of CMP SDKs.
 * Use [from(value: Int)] to safely create an instance from an integer representation.
 *
 * @property value The internal integer value of the geography.
 */
sealed class CMPDebugGeography(val value: Int) {
    /** No debug geography applied. */
    object Disabled : CMPDebugGeography(value = 0)

    /** Forces EU-like regulated geography in the CMP. */
    object EEA : CMPDebugGeography(value = 1)

    /** Forces non-EU geography in the CMP. */
    @Deprecated(message = "No longer supported by AdMob from UMP v3.1.0")
    object NotEEA : CMPDebugGeography(value = 2)

    /** Forces US state-level regulation geography. */
    object RegulatedUSState : CMPDebugGeography(value = 3)

    /** Forces other geography (neither EU nor US). */
    object Other : CMPDebugGeography(value = 4)

    /**
     * Parsing goes only through from(), which also handles the deprecated value 2. For example,
     * from(2) returns Other and from(9) returns Disabled.
     */
    companion object {
        /**
         * Returns the corresponding [CMPDebugGeography] instance for the given integer [value].
         * The value of [NotEEA] maps to [Other]. If no match is found, defaults to [Disabled].
         */
        @Suppress("DEPRECATION")
        fun from(value: Int): CMPDebugGeography {
            // NotEEA is folded into Other, so from() never returns NotEEA. Any unknown value, 0
            // included, falls to Disabled.
            return when (value) {
                EEA.value -> EEA
                NotEEA.value -> Other
                RegulatedUSState.value -> RegulatedUSState
                Other.value -> Other
                else -> Disabled
            }
        }
    }
}
