/*
 * Holds an atomic reference and an ArrayMap for callers to share, plus a static placeholder entry
 * built once from Object classes wrapping a single inner entry with an empty list.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import y0.C_2;
import y0.l;

public final class EmptyRegistry {
    
    public static final C_2 EMPTY_ENTRY;

    public final AtomicReference holderRef = new AtomicReference<>();
    public final ArrayMap typeCache = new ArrayMap<>();
    static {
        // shared placeholder entry built for Object types
        EMPTY_ENTRY = new C_2(Object.class,
                Object.class, Object.class, Collections.singletonList(new l(Object.class,
                Object.class, Object.class, Collections.emptyList(), new K0.h(), null)), null);
    }

}
