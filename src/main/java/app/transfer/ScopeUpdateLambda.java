/*
 * Recomposition lambda for a ConfigOnOtherDeviceStep with three targets. Id 0 redraws Content, id
 * 1 redraws BottomBarContent, and any other id redraws ScreenContent. Each call passes the
 * Composer from invoke and flags rebuilt from the stored $$changed mask. The second argument must
 * be an Integer, and its value is ignored.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScopeUpdateLambda implements Function2 {
    public final int $r8$classId;
    public final ConfigOnOtherDeviceStep this$0;
    public final int $$changed;

    public ScopeUpdateLambda(ConfigOnOtherDeviceStep configOnOtherDeviceStep, int changed, int classId) {
        this.$r8$classId = classId;
        this.this$0 = configOnOtherDeviceStep;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the low bit before normalising, so a stored 8 is passed through as 9 before the
        // update.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ConfigOnOtherDeviceStep configOnOtherDeviceStep = this.this$0;
        switch (i) {
            case 0:
                configOnOtherDeviceStep.Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                configOnOtherDeviceStep.BottomBarContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Covers id 2 and every id not listed, for example -1 or 5.
            default:
                configOnOtherDeviceStep.ScreenContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
