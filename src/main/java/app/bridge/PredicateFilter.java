/*
 * ig2 predicate with no state besides kind. kind 0 tests a String with xd0.a, and any other kind
 * tests a Map.Entry with the overloaded xd0.a.
 */
package app.bridge;

import java.util.Map;

import yads.ig2;
import yads.xd0;

public final class PredicateFilter implements ig2 {
    // Selects which xd0 check apply() runs.
    public final int kind;

    public PredicateFilter(int kind) {
        this.kind = kind;
    }

    /**
     * The input's type must match kind, or the cast throws ClassCastException.
     */
    @Override
    public final boolean apply(Object o) {
        switch (this.kind) {
            case 0:
                return xd0.a((String) o);
            default:
                return xd0.a((Map.Entry) o);
        }
    }
}
