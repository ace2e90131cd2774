/*
 * Turns a connection type into a one-entry unmodifiable parameter map. The key comes from
 * LocaleStringUtils under Locale.US, and the value is the enum constant's name lowercased under
 * Locale.US, so a constant FOO_BAR becomes foo_bar whatever the device locale.
 */
package com.weldedor.android.xmediator.core.internal;


import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ConnectionTypeMapper {
    @NotNull
    public static final Map<String, String> connectionTypeParams(@NotNull ConnectionType connectionType) {
        Locale locale = Locale.US;
        String key = LocaleStringUtils.toLowerCase(locale, "CONNECTION_TYPE", locale);
        String value = connectionType.name().toLowerCase(locale);
        return java.util.Collections.singletonMap(key, value);
    }
}
