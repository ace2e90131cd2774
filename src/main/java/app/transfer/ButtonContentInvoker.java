/*
 * Keeps every argument of one FileSelectionStepContent.SectionItem call so that call can be made
 * again later with a fresh Composer. invoke takes the Composer from its first argument and casts
 * the second to Integer only to unbox it. It then passes the saved values in SectionItem's
 * parameter order, with the saved change flags adjusted and intObject3 passed through unchanged.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentInvoker implements Function2 {

  public final FileSelectionStepContent fileSelectionStepContentObject;
  public final String text;
  public final Function2 function2Object;
  public final Function0 function0Object2;
  public final Function0 function0Object;
  public final Modifier modifierObject;
  public final int intObject2;
  public final boolean booleanObject;
  public final float floatObject;
  public final boolean booleanObject2;
  public final int intObject;
  public final int intObject3;

  /**
   * Argument order differs from field order: the first Function0 is stored as function0Object2 and
   * the second as function0Object, and they are passed back to SectionItem in that same order.
   */
  public ButtonContentInvoker(
      FileSelectionStepContent fileSelectionStepContent,
      String str,
      int i,
      boolean z,
      boolean z2,
      Modifier modifier,
      float f,
      Function0 function0,
      Function0 function02,
      Function2 function2,
      int i2,
      int i3) {
    this.fileSelectionStepContentObject = fileSelectionStepContent;
    this.text = str;
    this.intObject2 = i;
    this.booleanObject = z;
    this.booleanObject2 = z2;
    this.modifierObject = modifier;
    this.floatObject = f;
    this.function0Object2 = function0;
    this.function0Object = function02;
    this.function2Object = function2;
    this.intObject = i2;
    this.intObject3 = i3;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Bit 0 is set on the saved flags before they go into updateChangedFlags, so saved flags of 6
    // go in as 7.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intObject | 1);
    Function2 function2 = this.function2Object;
    int i = this.intObject3;
    this.fileSelectionStepContentObject.SectionItem(
        this.text,
        this.intObject2,
        this.booleanObject,
        this.booleanObject2,
        this.modifierObject,
        this.floatObject,
        this.function0Object2,
        this.function0Object,
        function2,
        composer,
        updateChangedFlags,
        i);
    return Unit.INSTANCE;
  }
}
