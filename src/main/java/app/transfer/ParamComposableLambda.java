/*
 * Captures every argument of one PermissionStep.PermissionItem call so that invoke can repeat the
 * call with a new Composer. Unlike the id-switched lambdas in this package, it has one fixed
 * target.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamComposableLambda implements Function2 {
    public final PermissionStep this$0;
    public final Integer $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final int $$changed;
    /**
     * Forwarded unchanged on every invoke, whereas $$changed has its low bit set and is normalised
     * each time.
     */
    public final int $$default;

    public ParamComposableLambda(PermissionStep permissionStep, Integer title, String subtitle, boolean enabled, boolean isSelected, Function0 onClick, int changed, int defaults) {
        this.this$0 = permissionStep;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$enabled = enabled;
        this.$isSelected = isSelected;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Title is a nullable Integer and is passed as captured, so any null handling is left to
        // PermissionItem.
        this.this$0.PermissionItem(this.$title, this.$subtitle, this.$enabled, this.$isSelected, this.$onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
