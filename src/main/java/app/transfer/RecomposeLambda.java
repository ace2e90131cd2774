/*
 * Re-invokes one of two composables on a stored ClearDuplicateFilesStep: kind 0 calls
 * BottomBarContent and any other kind calls Content. invoke takes a Composer and an Integer and
 * passes the stored mask on with bit 0 set through updateChangedFlags, then returns Unit.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeLambda implements Function2 {
   public final int kind;
   public final ClearDuplicateFilesStep owner;
      public final int flags;


   public RecomposeLambda(final ClearDuplicateFilesStep owner, final int flags, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.flags = flags;
   }

   @Override
   public final Object invoke(final Object o, final Object o2) {
      // Only 0 has its own case; 1, negatives or any other value fall into default.
      switch (this.kind) {


         default: {
            // The Integer is unboxed only as a null and type check; its value is not used.
            final Composer composer = (Composer)o;
            ((Integer) o2).intValue();
            final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
            this.owner.Content(composer, updateChangedFlags);
            return Unit.INSTANCE;
         }
         case 0: {
            final Composer composer2 = (Composer)o;
            ((Integer) o2).intValue();
            final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
            this.owner.BottomBarContent(composer2, updateChangedFlags2);
            return Unit.INSTANCE;
         }
      }
   }
}
