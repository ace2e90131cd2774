/*
 * Restart callback for PaywallScreen. When Compose re-enters a restart scope it calls invoke,
 * which routes kind 0 to Content and every other kind to ScreenContent. Each receives the flags
 * saved at the first call with Compose's force bit OR'd in.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart-scope callback that re-runs one of the screen's composables on recomposition.
public final class ScreenRestartLambda implements Function2 {
   public final int kind;
   public final PaywallScreen screen;
   public final int flags;

   public ScreenRestartLambda(PaywallScreen screen, int flags, int kind) {
      this.kind = kind;
      this.screen = screen;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int updatedFlags;
      // The changed value Compose passes is read but not used. Only the stored flags decide what
      // the screen receives.
      switch(kind) {
         case 0:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.screen.Content(composer, updatedFlags);
            return Unit.INSTANCE;
         default:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            this.screen.ScreenContent(composer, updatedFlags);
            return Unit.INSTANCE;
      }
   }
}
