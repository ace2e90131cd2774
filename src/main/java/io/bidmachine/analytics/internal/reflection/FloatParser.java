/*
 * Reads a value as a Float: numbers are narrowed, strings are parsed with null when unparsable,
 * and anything else, null included, gives null.
 */
package io.bidmachine.analytics.internal.reflection;

import kotlin.text.StringsKt;

public abstract class FloatParser {
    public static final Float toFloat(Object value) {
        if (value instanceof Number) {
            return Float.valueOf(((Number) value).floatValue());
        }
        if (value instanceof String) {
            return StringsKt.toFloatOrNull((String) value);
        }
        return null;
    }
}
