/*
 * Supplies the top bar body for several screens from one class, with kind selecting the switch
 * case. Each case first checks whether it may skip. It then takes a title from a string resource,
 * the empty string or the literal "QR". It remembers an ActionRunner2 built from the captured
 * navigator and a case-specific number, and calls TopBar with the title and runner.
 * ChangeLanguageScreen passes kind 0 as its scaffold top bar. The trace labels tie kinds 1 to 5
 * and the default to the configuration, how-it-works, install-QR, rewards, settings and
 * transfer-status screens.
 */
package app.elvizo.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.transfer.ActionRunner2;
import app.ui.components.TopBarKt;
import navigator.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Top bar content of the screens; the kind selects the screen's title and back action.
public final class ScreenContentLambda implements Function2 {
   /**
    * Chooses the case in invoke. Values 0 to 5 pick their own case, and any other value falls to
    * the default case.
    */
   public final int kind;
   /**
    * Captured navigator. Each case passes it to a new ActionRunner2 and uses its identity to
    * decide when that runner must be rebuilt.
    */
   public final Navigator state;

   public ScreenContentLambda(Navigator state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   /**
    * Compose calls invoke with the composer and this lambda's changed bits. Both arrive as Object
    * because the class implements the raw Function2.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int changed;
      Composer composer;
      Object remembered;
      Navigator navigator;
      String title;
      boolean changedInstance;
      // Every case casts the same two arguments: the Composer, and the changed mask whose lowest
      // bit is the force flag.
      switch(this.kind) {
         case 0:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            // Example: changed 2 gives (2 & 3) == 2, so false is passed and the composer may jump
            // to the group end. Changed 0, 1 or 3 passes true.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(997155702, changed, -1, "com.elbeno.elvizo.presentation.screen.main.ChangeLanguageScreen.ScreenContent.<anonymous> (ChangeLanguageScreen.kt:57)");
               }

               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               // The runner is rebuilt when the navigator instance differs from the one seen last
               // time, or when nothing is stored yet. Example: the first composition stores a new
               // runner, and a recomposition with the same navigator hands TopBar that same runner
               // object again.
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  // The second argument differs per case: 3, 5, 12, 13, 16, 18 and 22 for kinds 0
                  // to 5 and the default. Changing one case's number leaves the other screens'
                  // runners untouched.
                  remembered = new ActionRunner2(navigator, 3);
                  composer.updateRememberedValue(remembered);
               }

               // The title is the empty literal, so unlike cases 1, 2, 4, 5 and the default,
               // nothing here is looked up in string resources.
               TopBarKt.TopBar(390, 2, composer, "", (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               // When skipped, the group is passed over and the top bar emitted earlier stays as
               // it was.
               composer.skipToGroupEnd();
            }
            break;
         case 1:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1260760170, changed, -1, "com.elbeno.elvizo.presentation.screen.main.ConfigurationScreen.ScreenContent.<anonymous> (ConfigurationScreen.kt:79)");
               }

               // The title is read from string resources through the composer each time this case
               // executes.
               title = StringResources_androidKt.stringResource(2131952301, composer, 0);
               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 5);
                  composer.updateRememberedValue(remembered);
               }

               // TopBar receives the resolved title and the remembered runner. The other int and
               // null arguments match the remaining resource-titled cases.
               TopBarKt.TopBar(384, 2, composer, title, (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            break;
         case 2:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-1784894536, changed, -1, "com.elbeno.elvizo.presentation.screen.main.HowItWorksScreen.ScreenContent.<anonymous> (HowItWorksScreen.kt:54)");
               }

               title = StringResources_androidKt.stringResource(2131952119, composer, 0);
               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 12);
                  composer.updateRememberedValue(remembered);
               }

               TopBarKt.TopBar(384, 2, composer, title, (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            break;
         case 3:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-271729810, changed, -1, "com.elbeno.elvizo.presentation.screen.main.InstallQrScreen.ScaffoldContent.<anonymous> (InstallQrScreen.kt:66)");
               }

               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 13);
                  composer.updateRememberedValue(remembered);
               }

               // The title is a fixed literal, the same whatever the app language.
               TopBarKt.TopBar(390, 2, composer, "QR", (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            break;
         case 4:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(1625177575, changed, -1, "com.elbeno.elvizo.presentation.screen.main.RewardsScreen.ScreenContent.<anonymous> (RewardsScreen.kt:80)");
               }

               title = StringResources_androidKt.stringResource(2131952555, composer, 0);
               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 16);
                  composer.updateRememberedValue(remembered);
               }

               TopBarKt.TopBar(384, 2, composer, title, (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            break;
         case 5:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(-696878515, changed, -1, "com.elbeno.elvizo.presentation.screen.main.SettingsScreen.ScreenContent.<anonymous> (SettingsScreen.kt:145)");
               }

               title = StringResources_androidKt.stringResource(2131952582, composer, 0);
               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 18);
                  composer.updateRememberedValue(remembered);
               }

               TopBarKt.TopBar(384, 2, composer, title, (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
            break;
         // Any kind outside 0 to 5, including a negative one, lands here.
         default:
            composer = (Composer)composerArg;
            changed = ((Number)changedArg).intValue();
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(19369396, changed, -1, "com.elbeno.elvizo.presentation.screen.main.TransferStatusScreen.ScreenContent.<anonymous> (TransferStatusScreen.kt:101)");
               }

               title = StringResources_androidKt.stringResource(2131952637, composer, 0);
               navigator = this.state;
               changedInstance = composer.changedInstance(navigator);
               remembered = composer.rememberedValue();
               if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                  remembered = new ActionRunner2(navigator, 22);
                  composer.updateRememberedValue(remembered);
               }

               TopBarKt.TopBar(384, 2, composer, title, (Function0)remembered, null, true);
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            } else {
               composer.skipToGroupEnd();
            }
      }

      // Every path returns Unit. What this lambda produces is only what it emitted through the
      // composer.
      return Unit.INSTANCE;
   }
}
