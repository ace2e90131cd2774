/*
 * Read-only contract for names mapped to lists of string values. It offers single-value get, an
 * all-values lookup, per-value iteration and a case-insensitivity flag.
 */
package app.codec;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public interface StringValues {
    Set entrySet();

    String get(String name);

    boolean isCaseInsensitive();

    boolean isEmpty();

    boolean isEmptyValues();

    void forEachValue(Function2 body);

    List getValues(String name);

    Set names();
}
