/*
 * Composable body for two radio-button rows, chosen by intObject. Selector 0 wires the button to
 * the video section click and any other value to the image section click, with
 * StepComposableSingletons lambdaThree or lambdaFour as its content. Both branches take the same
 * steps in order: decide whether to run, optionally trace, remember a CallbackDispatcher keyed on
 * the FileSelectionState, then draw the radio button with the inverse of the captured flag.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.handlers.FileSelectionState;

import app.ui.components.SwitchComponent;

public final class FileSelectionLambda implements Function2 {

  public final int intObject;
  public final boolean booleanObject;
  public final FileSelectionState fileSelectionStateObject;

  public FileSelectionLambda(
      int i, FileSelectionState fileSelectionState, boolean z) {
    this.intObject = i;
    this.booleanObject = z;
    this.fileSelectionStateObject = fileSelectionState;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p0, Object p1) {
    switch (this.intObject) {
      case 0:
        {
          Composer composer = (Composer) p0;
          int i = (Integer) p1;
          // The two low bits of i decide whether skipping is allowed. With i = 2, (2 & 3) == 2, so
          // the first argument is false and the composer may skip to the group end. With i = 3 the
          // masked value is 3, so the body runs.
          if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventStart(
                  -1808847139,
                  i,
                  -1,
                  "com.elbeno.elvizo.presentation.screen.transfer.steps.FileSelectionStep.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FileSelectionStep.kt:416)");
            }
            // The radio button gets the negation of the captured flag, so a captured true draws it
            // unselected.
            boolean booleanValue = !this.booleanObject;
            FileSelectionState fileSelectionState = this.fileSelectionStateObject;
            boolean changed = composer.changed(fileSelectionState);
            Object rememberedValue = composer.rememberedValue();
            // A new dispatcher is created only when the state object changed or nothing has been
            // remembered yet; otherwise the stored one is reused, so the same callback object
            // survives recompositions.
            if (changed
                || rememberedValue == Composer.Companion.getEmpty()) {
              rememberedValue = new CallbackDispatcher(fileSelectionState, 0);
              composer.updateRememberedValue(rememberedValue);
            }
            // Reading the singleton's static fields loads StepComposableSingletons, whose static
            // block has built lambdaThree by the time it is read here.
            StepComposableSingletons.INSTANCE.getClass();
            SwitchComponent.radioButton(booleanValue, (Function1) rememberedValue, null, null, 0L, StepComposableSingletons.lambdaThree, composer, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }
          } else {
            // On the skip path the remembered dispatcher and the drawn radio button are left as
            // they were.
            composer.skipToGroupEnd();
          }
          return Unit.INSTANCE;
        }
      default:
        {
          Composer composer = (Composer) p0;
          int i = (Integer) p1;
          // Same skip rule as the first branch; only the trace key, dispatcher selector 1 and
          // content lambda differ.
          if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventStart(
                  -1105606970,
                  i,
                  -1,
                  "com.elbeno.elvizo.presentation.screen.transfer.steps.FileSelectionStep.ScreenContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FileSelectionStep.kt:453)");
            }
            boolean booleanValue = !this.booleanObject;
            FileSelectionState fileSelectionState = this.fileSelectionStateObject;
            boolean changed = composer.changed(fileSelectionState);
            Object rememberedValue = composer.rememberedValue();
            if (changed
                || rememberedValue == Composer.Companion.getEmpty()) {
              rememberedValue = new CallbackDispatcher(fileSelectionState, 1);
              composer.updateRememberedValue(rememberedValue);
            }
            StepComposableSingletons.INSTANCE.getClass();
            SwitchComponent.radioButton(booleanValue, (Function1) rememberedValue, null, null, 0L, StepComposableSingletons.lambdaFour, composer, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
              ComposerKt.traceEventEnd();
            }
          } else {
            composer.skipToGroupEnd();
          }
          return Unit.INSTANCE;
        }
    }
  }
}
