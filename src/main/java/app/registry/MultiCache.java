/*
 * Bundles an atomic last-key holder with an ArrayMap cache for callers to share.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.concurrent.atomic.AtomicReference;

public final class MultiCache {
    
    public final AtomicReference lastKey = new AtomicReference<>();
    public final ArrayMap cache = new ArrayMap<>();

}
