/*
 * Runs one of four select-all callbacks of a FileSelectionState, chosen by intObject: 0 contacts,
 * 1 calendar, 2 videos and any other value images. Each callback receives the inverse of the
 * captured flag, so a captured true reports false and a captured false reports true.
 */
package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.handlers.FileSelectionState;

public final class ToggleAction implements Function0 {

  public final int intObject;
  public final FileSelectionState fileSelectionStateObject;
  public final boolean booleanObject;

  public ToggleAction(
      int i, FileSelectionState fileSelectionState, boolean z) {
    this.intObject = i;
    this.fileSelectionStateObject = fileSelectionState;
    this.booleanObject = z;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.intObject) {
      case 0:
        {
          // The callback is read from the state when invoke runs, not at construction, so it is
          // whatever the state holds at that moment.
          Function1 toggle = this.fileSelectionStateObject.onAllContactsToggle;
          boolean checked = !this.booleanObject;
          toggle.invoke(checked);
          return Unit.INSTANCE;
        }
      case 1:
        {
          Function1 toggle = this.fileSelectionStateObject.onAllCalendarToggle;
          boolean checked = !this.booleanObject;
          toggle.invoke(checked);
          return Unit.INSTANCE;
        }
      case 2:
        {
          Function1 toggle = this.fileSelectionStateObject.onAllVideosToggle;
          boolean checked = !this.booleanObject;
          toggle.invoke(checked);
          return Unit.INSTANCE;
        }
      default:
        {
          Function1 toggle = this.fileSelectionStateObject.onAllImagesToggle;
          boolean checked = !this.booleanObject;
          toggle.invoke(checked);
          return Unit.INSTANCE;
        }
    }
  }
}
