/*
 * Keeps the arguments of one UpgradeStepScreen.upgradeStepContent call and repeats that call when
 * given a Composer. It passes the Double, the long, both flags in constructor order, the adjusted
 * change flags and intObject2 unchanged.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamSliderInvoker implements Function2 {

  public final long longObject;
  public final UpgradeStepScreen upgradeStepScreenObject;
  public final Double doubleObject;
  public final boolean booleanObject3;
  public final boolean booleanObject;
  public final int intObject;
  public final int intObject2;

  public ParamSliderInvoker(
      UpgradeStepScreen upgradeStepScreen,
      Double d,
      long j,
      boolean z,
      boolean z2,
      int i,
      int i2) {
    this.upgradeStepScreenObject = upgradeStepScreen;
    this.doubleObject = d;
    this.longObject = j;
    this.booleanObject3 = z;
    this.booleanObject = z2;
    this.intObject = i;
    this.intObject2 = i2;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Bit 0 is set on the saved flags before they go into updateChangedFlags, so saved flags of 4
    // go in as 5.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intObject | 1);
    long j = this.longObject;
    boolean z = this.booleanObject3;
    boolean z2 = this.booleanObject;
    this.upgradeStepScreenObject.upgradeStepContent(
        this.doubleObject, j, z, z2, composer, updateChangedFlags, this.intObject2);
    return Unit.INSTANCE;
  }
}
