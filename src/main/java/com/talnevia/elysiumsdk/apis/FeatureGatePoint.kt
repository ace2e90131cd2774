/*
 * Lists the gate points, each carrying its wire string in value.
 */
package com.talnevia.elysiumsdk.apis

public enum class FeatureGatePoint(
    public val value: String,
) {
    ON_ENTRY("on_entry"),

    ON_DELIVERY("on_delivery"),
}
