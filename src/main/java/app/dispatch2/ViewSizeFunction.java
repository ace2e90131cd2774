/*
 * Turns a held View into a Kotlin one-argument function: kinds 0 and 1 pass the view with an Fi
 * argument to go.a or go.b, and any other kind passes it with a Context to B_2.a.
 */
package app.dispatch2;

import android.content.Context;
import android.view.View;

import com.inmobi.media.Fi;
import com.inmobi.media.go;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.B_2;

import kotlin.jvm.functions.Function1;

public final class ViewSizeFunction implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ View view;

    public /* synthetic */ ViewSizeFunction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type expected follows kind, so passing a Context under kind 0 throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return go.a(this.view, (Fi)obj);
            case 1:
                return go.b(this.view, (Fi)obj);
            default:
                return B_2.a(this.view, (Context)obj);
        }
    }
}
