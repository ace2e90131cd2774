/*
 * Looks up an element of `items` by the index passed in and returns the result of applying
 * `transform` to it. The list is read at call time, so later changes to it are visible.
 */
package app.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {

    public final Function1 transform;

    public final List items;

    public IndexedItemMapper(Function1 transform, List items) {
        this.transform = transform;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Numbers are truncated with intValue; a non-Number argument throws ClassCastException.
        int index = ((Number) obj).intValue();
        return this.transform.invoke(this.items.get(index));
    }
}
