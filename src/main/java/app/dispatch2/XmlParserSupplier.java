/*
 * Defers one of eight parsing steps behind a Kotlin Function0, passing a held XmlPullParser and an
 * em helper to the static em method picked by kind. The parser reference is shared rather than
 * copied, so if a step advances it, any supplier invoked later starts where that step stopped.
 */
package app.dispatch2;

import com.inmobi.media.em;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParserSupplier implements Function0 {
    public final /* synthetic */ em helper;
    public final /* synthetic */ int kind;
    public final /* synthetic */ XmlPullParser parser;

    public /* synthetic */ XmlParserSupplier(XmlPullParser xmlPullParser, em helper, int kind) {
        this.kind = kind;
        this.parser = xmlPullParser;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        // The mapping is 0 to g, 1 to d, 2 to e, 3 to c, 4 to a, 5 to f, 6 to b, and any other
        // value to h.
        switch (this.kind) {
            case 0:
                return em.g(this.parser, this.helper);
            case 1:
                return em.d(this.parser, this.helper);
            case 2:
                return em.e(this.parser, this.helper);
            case 3:
                return em.c(this.parser, this.helper);
            case 4:
                return em.a(this.parser, this.helper);
            case 5:
                return em.f(this.parser, this.helper);
            case 6:
                return em.b(this.parser, this.helper);
            default:
                return em.h(this.parser, this.helper);
        }
    }
}
