/*
 * Exposes a MultiParagraphIntrinsics as a no-argument Kotlin function returning the result of one
 * of two static methods, chosen by kind.
 */
package androidx.compose.ui.text;

import kotlin.jvm.functions.Function0;

public final class MultiParagraphIntrinsicsProvider implements Function0<Object> {
    public final int kind;
    public final MultiParagraphIntrinsics intrinsics;

    public MultiParagraphIntrinsicsProvider(MultiParagraphIntrinsics intrinsics, int kind) {
        this.kind = kind;
        this.intrinsics = intrinsics;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 calls b and any other value calls a; nothing is cached, so each invoke runs the
        // call again on the stored intrinsics.
        switch (this.kind) {
            case 0:
                return MultiParagraphIntrinsics.b(this.intrinsics);
            default:
                return MultiParagraphIntrinsics.a(this.intrinsics);
        }
    }
}
