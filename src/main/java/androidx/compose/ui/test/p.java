/*
 * Bundles two untyped values into a no-argument function whose selector picks one of five calls.
 * These are a ComposeRootRegistry.StateChangeHandler helper given a Lifecycle, an AndroidActions
 * call with a list and a ComposeAccessibilityValidator, and a ComposeUiTest matcher helper. The
 * other two pass an indirect touch event or a KeyEvent to helpers along with a RootForTest.
 */
package androidx.compose.ui.test;

import android.view.KeyEvent;

import androidx.compose.ui.input.indirect.IndirectTouchEvent;
import androidx.compose.ui.node.RootForTest;
import androidx.lifecycle.Lifecycle;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class p implements Function0 {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Here the selector comes first. The fields c and d are cast per branch, so their types must
     * match the chosen selector.
     */
    public p(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final Object invoke() {
        // Selector 4, any larger value and any negative value all reach the KeyEvent branch.
        switch (this.b) {
            case 0:
                Lifecycle lifecycle = (Lifecycle) this.c;
                ComposeRootRegistry.StateChangeHandler stateChangeHandler = (ComposeRootRegistry.StateChangeHandler) this.d;
                return ComposeRootRegistry.StateChangeHandler.b(lifecycle, stateChangeHandler);
            case 1:
                return AndroidActions.a((List) this.c, (ComposeAccessibilityValidator) this.d);
            case 2:
                return ComposeUiTestKt.a((ComposeUiTest) this.c, (SemanticsMatcher) this.d);
            case 3:
                return IndirectTouchInputHelpersKt.a((RootForTest) this.c, (IndirectTouchEvent) this.d);
            default:
                return KeyInputHelpersKt.a((RootForTest) this.c, (KeyEvent) this.d);
        }
    }
}
