/*
 * Adapts an index to an item: the int passed in selects an element of `items`, and `transform` is
 * applied to it. An index outside the list throws IndexOutOfBoundsException from List.get.
 */
package app.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemConsumer implements Function1 {

    public final Function1 transform;

    public final List items;

    public IndexedItemConsumer(Function1 transform, List items) {
        this.transform = transform;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted and truncated by intValue, so 2.7 selects element 2.
        int index = ((Number) obj).intValue();
        return this.transform.invoke(this.items.get(index));
    }
}
