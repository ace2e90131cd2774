/*
 * Keeps the arguments of one UpgradeStepScreen.contentPreview call and repeats it with a given
 * Composer. It passes the Double, long and flag as saved, plus the flags in intObject with bit 0
 * set, so saved flags of 2 go into updateChangedFlags as 3.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderValueInvoker implements Function2 {

  public final long longObject;
  public final UpgradeStepScreen upgradeStepScreenObject;
  public final Double doubleObject;
  public final boolean booleanObject;
  public final int intObject;

  public SliderValueInvoker(
      UpgradeStepScreen upgradeStepScreen, Double d, long j, boolean z, int i) {
    this.upgradeStepScreenObject = upgradeStepScreen;
    this.doubleObject = d;
    this.longObject = j;
    this.booleanObject = z;
    this.intObject = i;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    ((Integer) p1).intValue();
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intObject | 1);
    long j = this.longObject;

    boolean z = this.booleanObject;
    this.upgradeStepScreenObject.contentPreview(
        this.doubleObject, j, z, composer, updateChangedFlags);
    return Unit.INSTANCE;
  }
}
