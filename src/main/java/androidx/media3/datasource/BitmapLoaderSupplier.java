/*
 * Returns whatever DataSourceBitmapLoader.b() yields, evaluated afresh on every get call.
 */
package androidx.media3.datasource;

import k4.s;

public final class BitmapLoaderSupplier implements s {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.b();
    }
}
