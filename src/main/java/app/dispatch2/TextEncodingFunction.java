/*
 * Serves as a per-element Kotlin callback in three roles chosen by kind: forwarding an
 * InMobiNative to Uc_2.a, URL-encoding one byte into a shared StringBuilder, or forwarding a
 * SemanticsNode with a List to FiltersKt.c. In the encoding role the builder is shared state, so
 * the function must be applied to each byte in order and the builder read afterwards.
 */
package app.dispatch2;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.test.FiltersKt;

import codec.UrlEncoding;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Uc_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextEncodingFunction implements Function1 {
    public final /* synthetic */ int kind;
    /**
     * Passed through unchanged in the other roles; in the encoding role it turns an otherwise
     * unsafe space into a plus sign.
     */
    public final /* synthetic */ boolean spaceAsPlus;
    public final /* synthetic */ Object target;

    public /* synthetic */ TextEncodingFunction(boolean spaceAsPlus, Object target, int kind) {
        this.kind = kind;
        this.spaceAsPlus = spaceAsPlus;
        this.target = target;
    }

    /**
     * Shortcut for the encoding role: it fixes kind at 1 and makes the builder the target.
     */
    public /* synthetic */ TextEncodingFunction(StringBuilder builder, boolean spaceAsPlus) {
        this.kind = 1;
        this.target = builder;
        this.spaceAsPlus = spaceAsPlus;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Uc_2.a(this.spaceAsPlus, (Uc_2)this.target, (InMobiNative)obj);
            case 1:
                // A null or non-Byte argument fails here with NullPointerException or
                // ClassCastException before anything is appended.
                byte value = ((Byte)obj).byteValue();
                boolean isSafe = UrlEncoding.safeBytes.contains(Byte.valueOf(value));
                StringBuilder builder = (StringBuilder)this.target;
                // extraSafeBytes is consulted only when safeBytes misses, and because this check
                // comes first, a space listed in either set stays a space even with spaceAsPlus
                // on.
                if (isSafe || UrlEncoding.extraSafeBytes.contains(Byte.valueOf(value))) {
                    builder.append((char)value);
                } else if (this.spaceAsPlus && value == 32) {
                    builder.append('+');
                } else {
                    builder.append(UrlEncoding.percentEncode(value));
                }
                return Unit.INSTANCE;
            default:
                return FiltersKt.c(this.spaceAsPlus, (List)this.target, (SemanticsNode)obj);
        }
    }
}
