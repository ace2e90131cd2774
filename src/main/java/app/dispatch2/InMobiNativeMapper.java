/*
 * Maps an InMobiNative to a result through one of eight static Uc_2 methods, each given the held
 * Uc_2 target and the native object; kind, fixed at construction, picks the method.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Uc_2;

import kotlin.jvm.functions.Function1;

public final class InMobiNativeMapper implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Uc_2 target;

    public /* synthetic */ InMobiNativeMapper(Uc_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // The mapping is not alphabetical: 0 calls e, 1 calls d, 2 calls c, 3 calls f, 4 calls g,
        // 5 calls h, 6 calls b, and any other value, including 7 or a negative, falls to a.
        switch (this.kind) {
            case 0:
                return Uc_2.e(this.target, (InMobiNative)obj);
            case 1:
                return Uc_2.d(this.target, (InMobiNative)obj);
            case 2:
                return Uc_2.c(this.target, (InMobiNative)obj);
            case 3:
                return Uc_2.f(this.target, (InMobiNative)obj);
            case 4:
                return Uc_2.g(this.target, (InMobiNative)obj);
            case 5:
                return Uc_2.h(this.target, (InMobiNative)obj);
            case 6:
                return Uc_2.b(this.target, (InMobiNative)obj);
            default:
                return Uc_2.a(this.target, (InMobiNative)obj);
        }
    }
}
