/*
 * Restart callback for SettingsScreen.ScreenContent. It keeps the four arguments of the original
 * call plus its changed flags, and invoke replays them in the same order.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart-scope callback that re-runs the settings screen content with its captured arguments.
public final class ScreenActionLambda implements Function2 {
   public final SettingsScreen owner;
   public final boolean flag;
   public final Function1 onValueChange;
   public final boolean enabled;
   public final Function0 onDismiss;
   public final int flags;

   public ScreenActionLambda(SettingsScreen owner, boolean flag, Function1 onValueChange, boolean enabled, Function0 onDismiss, int flags) {
      this.owner = owner;
      this.flag = flag;
      this.onValueChange = onValueChange;
      this.enabled = enabled;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The int Compose passes to invoke is read and dropped. ScreenContent receives the stored
      // flags with the lowest bit, Compose's force flag, OR'd in.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      boolean enabled = this.enabled;
      Function0 onDismiss = this.onDismiss;
      this.owner.ScreenContent(this.flag, this.onValueChange, enabled, onDismiss, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
