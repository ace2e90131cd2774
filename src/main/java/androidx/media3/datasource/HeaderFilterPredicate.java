/*
 * Packs several header predicates into one class, chosen by the type code passed in: 0 tests a map
 * entry, 1 tests a string, and any other code tests a string through HttpDataSource.a.
 */
package androidx.media3.datasource;

import java.util.Map;

import k4.l;

public final class HeaderFilterPredicate implements l {
    public final int type;

    public HeaderFilterPredicate(int i) {
        this.type = i;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.type) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.a((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            default:
                // Every code other than 0 and 1, negatives included, lands here and casts the
                // argument to String.
                return HttpDataSource.a((String) obj);
        }
    }
}
