/*
 * Repeats one of four UpgradeStepScreen composables with a fresh Composer, chosen by thirdObject:
 * 0 bottomBarPreview, 1 bottomBarContent, 2 previewBottomBar and any other value content. Each
 * branch passes the saved flags in secondObject with bit 0 set, so saved flags of 0 go into
 * updateChangedFlags as 1.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuadOpDispatcher implements Function2 {

  public final UpgradeStepScreen firstObject;

  public final int secondObject;
  public final int thirdObject;

  /**
   * The first int becomes the saved flags (secondObject) and the second the branch selector
   * (thirdObject).
   */
  public QuadOpDispatcher(UpgradeStepScreen screen, int i, int i2) {
    this.thirdObject = i2;
    this.firstObject = screen;
    this.secondObject = i;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    int i = this.thirdObject;
    Composer composer = (Composer) p0;
    ((Integer) p1).intValue();
    switch (i) {
      case 0:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.bottomBarPreview(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
      case 1:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.bottomBarContent(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
      case 2:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.previewBottomBar(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
      default:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.content(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
    }
  }
}
