/*
 * Adapts a three-argument function, taking a string and two boxed ints, into a call to one of four
 * AnnotatedStringKt helpers, each also given the stored LocaleList.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.intl.LocaleList;

import app.functions.Function3Type;

public final class AnnotatedStringFunction implements Function3Type {
    public final int kind;
    public final LocaleList locales;

    public AnnotatedStringFunction(int kind, LocaleList locales) {
        this.kind = kind;
        this.locales = locales;
    }

    @Override // app.functions.Function3Type
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Both ints are unboxed before the switch, so a null second or third argument throws
        // NullPointerException and a non-Integer throws ClassCastException, whatever the kind.
        int intValue = ((Integer) obj2).intValue();
        int intValue2 = ((Integer) obj3).intValue();
        // Kinds 0, 1 and 2 pick e, a and d; 3 and every other value pick b.
        switch (this.kind) {
            case 0:
                return AnnotatedStringKt.e(this.locales, (String) obj, intValue, intValue2);
            case 1:
                return AnnotatedStringKt.a(this.locales, (String) obj, intValue, intValue2);
            case 2:
                return AnnotatedStringKt.d(this.locales, (String) obj, intValue, intValue2);
            default:
                return AnnotatedStringKt.b(this.locales, (String) obj, intValue, intValue2);
        }
    }
}
