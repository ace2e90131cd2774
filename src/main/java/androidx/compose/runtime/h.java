/*
 * Captures two objects and exposes one of three static two-argument calls through Function2. Cases
 * 0 and 1 read the arguments as a Composer and an Integer, and pass the captured MovableContent
 * and its companion object ahead of them. The last case reads the first argument as an Integer and
 * passes the second through uncast, with the captured RememberManager and SlotWriter.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;

import kotlin.jvm.functions.Function2;

public final class h implements Function2 {
    // Selects which body invoke() runs.
    public final int b;
    public final Object c;
    public final Object d;

    public h(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return GapComposer.a((MovableContent) this.c, this.d, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return LinkComposer.e((MovableContent) this.c, this.d, composer2, intValue2);
            default:
                int intValue3 = ((Integer) obj).intValue();
                return GapComposerKt.b((RememberManager) this.c, (SlotWriter) this.d, intValue3, obj2);
        }
    }
}
