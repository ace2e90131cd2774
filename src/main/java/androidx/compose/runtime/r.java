package androidx.compose.runtime;

import app.functions.Function4Type;

public final class r implements Function4Type {
    public final MovableContent c;
    // Selects which body invoke() runs.
    public final int b;

    public r(MovableContent movableContent, int i) {
        this.b = i;
        this.c = movableContent;
    }

    @Override // app.functions.Function4Type
    public final Object invoke(Object o1, Object o2, Object o3, Object obj) {
        int i = this.b;
        Composer composer = (Composer) o3;
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                return MovableContentKt.m(this.c, o1, o2, composer, intValue);
            default:
                return MovableContentKt.e(this.c, o1, o2, composer, intValue);
        }
    }
}
