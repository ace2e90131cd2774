/*
 * Groups nine stateless one-argument callbacks from different foundation classes behind a single
 * mode int. invoke casts its argument to the type the chosen target needs, such as a
 * PlacementScope, a SurfaceView, a Context or a ContentDrawScope. Modes 0 to 7 each pick one
 * target, and any other value reaches ScrollState.c.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class v implements Function1 {

    // Selects which function invoke runs.
    public final int b;

    public v(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ImageKt$Image$1$1.a((Placeable.PlacementScope) obj);
            case 1:
                // Mode 1 expects a boxed Long and the default a boxed Integer; both are cast, not
                // unboxed, so null passes the cast.
                return MagnifierNode$onAttach$1.f((Long) obj);
            case 2:
                // Modes 2 to 4 all go to AndroidExternalSurface_androidKt, with a SurfaceView, a
                // Context and a TextureView in turn.
                return AndroidExternalSurface_androidKt.b((SurfaceView) obj);
            case 3:
                return AndroidExternalSurface_androidKt.c((Context) obj);
            case 4:
                return AndroidExternalSurface_androidKt.f((TextureView) obj);
            case 5:
                return BorderKt.b((ContentDrawScope) obj);
            case 6:
                return OverscrollKt.a((CompositionLocalAccessorScope) obj);
            case 7:
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) obj);
            default:
                return ScrollState.c((Integer) obj);
        }
    }
}
