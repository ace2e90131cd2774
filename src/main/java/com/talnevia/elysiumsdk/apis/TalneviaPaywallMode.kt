package com.talnevia.elysiumsdk.apis

/**
 * Cómo el SDK interpreta el flujo paywall desde Talnevia.
 */
public enum class TalneviaPaywallMode(
    public val value: String,
) {
    /**
     * The value holds the wire string the server uses for this mode.
     */
    HARD("hard"),

    SOFT("soft"),
}
