/*
 * Repeats one of three TransferCompleteScreen composables with a fresh Composer, chosen by
 * thirdObject: 0 Content, 1 ScreenContent and any other value BottomBarContent. The saved flags in
 * secondObject go into updateChangedFlags with bit 0 set, so 4 becomes 5. The second argument is
 * only unboxed, and a non-Integer makes the cast throw.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TripleOpComposable implements Function2 {

  public final TransferCompleteScreen firstObject;

  public final int secondObject;
  public final int thirdObject;

  /**
   * The first int becomes the saved flags (secondObject) and the second the branch selector
   * (thirdObject).
   */
  public TripleOpComposable(TransferCompleteScreen screen, int i, int i2) {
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
          this.firstObject.Content(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
      case 1:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.ScreenContent(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
      default:
        {
          int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(secondObject | 1);
          this.firstObject.BottomBarContent(composer, updateChangedFlags);
          return Unit.INSTANCE;
        }
    }
  }
}
