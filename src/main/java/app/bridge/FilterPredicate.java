/*
 * z22 predicate whose test delegates to one of five static zy1 checks, each given the stored owner
 * and the candidate; kind selects which check.
 */
package app.bridge;

import yads.a22;
import yads.z22;
import yads.zy1;

public final class FilterPredicate implements z22 {
    public final zy1 owner;
    public final int kind;

    public FilterPredicate(zy1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean a(a22 candidate) {
        // Kinds 0 to 3 map to b, e, c and a; every other kind uses d, and the boolean is returned
        // as given.
        switch (this.kind) {
            case 0:
                return zy1.b(this.owner, candidate);
            case 1:
                return zy1.e(this.owner, candidate);
            case 2:
                return zy1.c(this.owner, candidate);
            case 3:
                return zy1.a(this.owner, candidate);
            default:
                return zy1.d(this.owner, candidate);
        }
    }
}
