/*
 * Turns a Boolean callback into a click on one of two FileSelectionState handlers: selector 0 runs
 * onVideoSectionClick and any other value runs onImageSectionClick.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.handlers.FileSelectionState;

public final class CallbackDispatcher implements Function1 {

  public final int intObject;
  public final FileSelectionState fileSelectionStateObject;

  public CallbackDispatcher(FileSelectionState fileSelectionState, int i) {
    this.intObject = i;
    this.fileSelectionStateObject = fileSelectionState;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    // The Boolean argument is only unboxed, so its value never changes which handler runs; a null
    // argument throws NullPointerException on unboxing.
    int i = this.intObject;
    ((Boolean) obj).booleanValue();
    switch (i) {
      case 0:
        {
          Function0 onClick = this.fileSelectionStateObject.onVideoSectionClick;
          onClick.invoke();
          return Unit.INSTANCE;
        }
      default:
        {
          Function0 onClick = this.fileSelectionStateObject.onImageSectionClick;
          onClick.invoke();
          return Unit.INSTANCE;
        }
    }
  }
}
