/*
 * Runs one of five fixed zero-argument actions chosen by intObject5, casting its two captured
 * objects to types that depend on the branch. Branch 0 reports a contact toggle to a
 * FileSelectionState. Branches 1 to 3 pass the captured values and flag to static `a` helpers and
 * return their result. Any other selector either runs a captured action or asks a back dispatcher
 * to go back. The first two constructors differ only in argument order, and the third always
 * selects that last branch.
 */
package app.transfer;

import androidx.activity.OnBackPressedDispatcher;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.em;
import com.weldedor.android.xmediator.core.internal.j7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.xmlpull.v1.XmlPullParser;

import app.handlers.FileSelectionState;

import app.items.ItemValue;

public final class ActionRunner implements Function0 {

  public final int intObject5;
  public final Object first;
  public final Object second;
  public final boolean booleanObject;

  /**
   * The selector i must match the types stored in first and second, because invoke casts them per
   * branch; a mismatch is only found when invoke runs, as a ClassCastException.
   */
  public ActionRunner(Object first, Object second, boolean z, int i) {
    this.intObject5 = i;
    this.first = first;
    this.second = second;
    this.booleanObject = z;
  }

  public ActionRunner(Object first, boolean z, Object second,
      int i) {
    this.intObject5 = i;
    this.first = first;
    this.booleanObject = z;
    this.second = second;
  }

  /**
   * Fixes the selector at 4, which lands in the default branch: z true runs the action, z false
   * uses the dispatcher.
   */
  public ActionRunner(boolean z, Function0 action, OnBackPressedDispatcher dispatcher) {
    this.intObject5 = 4;
    this.booleanObject = z;
    this.first = action;
    this.second = dispatcher;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.intObject5) {
      case 0:
        {
          Function2 function2 = ((FileSelectionState) this.first).onContactToggle;
          // Passes the inverse of the captured flag, so a captured true reports false for the item
          // and a captured false reports true.
          Boolean bool = !this.booleanObject;
          function2.invoke((ItemValue) this.second, bool);
          Unit unit = Unit.INSTANCE;
          return unit;
        }
      case 1:
        {
          // Branches 1 to 3 return the helper's result directly, so invoke does not always return
          // Unit.
          PublisherCallbacks publisherCallbacks = (PublisherCallbacks) this.second;
          boolean z = this.booleanObject;
          InMobiBanner banner = (InMobiBanner) this.first;
          return InMobiBanner.a(banner, publisherCallbacks, z);
        }
      case 2:
        {
          boolean z4 = this.booleanObject;
          em target = (em) this.second;

          XmlPullParser parser = (XmlPullParser) this.first;
          return em.a(parser, z4, target);
        }
      case 3:
        {
          boolean z5 = this.booleanObject;
          com.weldedor.android.xmediator.core.internal.j adCache =
              (com.weldedor.android.xmediator.core.internal.j) this.second;
          j7_2 resolvedAd = (j7_2) this.first;
          return com.weldedor.android.xmediator.core.internal.j.a(resolvedAd, z5, adCache);
        }
      default:
        {
          if (this.booleanObject) {
            Function0<Unit> action = (Function0) this.first;
            action.invoke();
          } else {

            OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.second;
            // A null dispatcher makes this branch do nothing; it still returns Unit.
            if (dispatcher != null) {
              dispatcher.onBackPressed();
            }
          }
          return Unit.INSTANCE;
        }
    }
  }
}
