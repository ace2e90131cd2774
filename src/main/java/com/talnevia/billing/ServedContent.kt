/*
 * Three content kinds, each carrying the lowercase string held in value.
 */
package com.talnevia.billing

enum class ServedContent(val value: String) {
    CONFIGURED("configured"),
    CONFIGURED_FALLBACK("configured_fallback"),
    NATIVE("native"),
}
