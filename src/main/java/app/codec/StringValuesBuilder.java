/*
 * Builder contract that exposes name and value queries, together with appendAll and clear.
 */
package app.codec;

import java.util.List;
import java.util.Set;

public interface StringValuesBuilder {
    void appendAll(String name, Iterable values);

    void clear();

    Set entrySet();

    List getValues(String name);

    boolean isEmptyValues();

    Set names();
}
