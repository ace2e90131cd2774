/*
 * Shows a screen for choosing the app language. Content opens a restart group and delegates to
 * ScreenContent. ScreenContent reads the navigator and context from composition locals, remembers
 * the available languages and resolves the current locale. It then hands a top bar lambda and a
 * content lambda to a Material 3 Scaffold. Both composables register a
 * ChangeLanguageRestartLambda, kind 0 and kind 1, so Compose can re-enter them on its own.
 */
package app.elvizo.presentation;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import keys.ClassKeys;
import app.ui.modifier.ModifierExtensionsKt;
import navigator.ComposeKit;
import navigator.Navigator;
import screen.Screen;
import util.Closer;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public final class ChangeLanguageScreen implements Screen {
   @Override
   @NotNull
   public String getKey() {
      // The key is computed from this instance by ClassKeys each time, not kept in a field.
      return ClassKeys.keyOf(this);
   }

   @Override
   public final void Content(Composer composer, int changed) {
      Composer restartComposer = composer.startRestartGroup(-1279472066);
      int dirty = changed;
      // Bits 1 to 3 of changed describe the receiver. When they are 0, meaning unknown, the
      // composer is asked and dirty gets 4 if this differs from last time or 2 if it is the same.
      // Example: changed 0 with an unchanged screen gives dirty 2.
      if ((changed & 6) == 0) {
         if (restartComposer.changed(this)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      }

      // Dirty 2, meaning same receiver with the force bit clear, passes false and may be skipped.
      // Dirty 4 or 3 passes true.
      if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1279472066, dirty, -1, "com.elbeno.elvizo.presentation.screen.main.ChangeLanguageScreen.Content (ChangeLanguageScreen.kt:38)");
         }

         // Masking with 14 keeps only the receiver's bits 1 to 3 and drops the force bit.
         this.ScreenContent(restartComposer, dirty & 14);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }

      // A null scope means the group has nothing to restart. Otherwise the original changed value,
      // not dirty, is saved for the restart.
      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new ChangeLanguageRestartLambda(this, changed, 0));
      }

   }

   public final void ScreenContent(Composer composer, int changed) {
      Composer restartComposer = composer.startRestartGroup(225710770);
      // Only the force bit is consulted here. With it clear, whether the body runs is left to the
      // composer.
      int forced = changed & 1;
      if (restartComposer.shouldExecute(forced != 0, forced)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(225710770, changed, -1, "com.elbeno.elvizo.presentation.screen.main.ChangeLanguageScreen.ScreenContent (ChangeLanguageScreen.kt:43)");
         }

         Navigator navigator = (Navigator)restartComposer.consume(ComposeKit.localNavigator);
         Context context = (Context)restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         Object remembered = restartComposer.rememberedValue();
         // The language list is computed on the first composition only. Later recompositions reuse
         // the stored list even if the context instance changes.
         if (remembered == Composer.Companion.getEmpty()) {
            remembered = Closer.availableLanguages(context);
            restartComposer.updateRememberedValue(remembered);
         }

         List languages = (List)remembered;
         Locale appLocale = (Locale)AppCompatDelegate.getApplicationLocales().get(0);
         Locale currentLocale;
         // When no per-app locale is set and the first entry is null, the device default locale is
         // treated as current.
         if (appLocale == null) {
            currentLocale = Locale.getDefault();
         } else {
            currentLocale = appLocale;
         }

         Function2 topBar = ComposableLambdaKt.rememberComposableLambda(997155702, true, new ScreenContentLambda(navigator, 0), restartComposer, 54);
         Function3 content = ComposableLambdaKt.rememberComposableLambda(8406849, true, new com.moloco.sdk.internal.G_2(languages, currentLocale, navigator, 1), restartComposer, 54);
         // The transparent container color leaves the radial gradient from the modifier visible
         // behind the scaffold.
         ScaffoldKt.Scaffold_TvnljyQ(ModifierExtensionsKt.radialGradientBackground(Modifier.Companion), topBar, null, null, null, 0, Color.Companion.getTransparent_0d7_KjU(), 0L, null, content, restartComposer, 806879280, 444);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         restartComposer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = restartComposer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new ChangeLanguageRestartLambda(this, changed, 1));
      }

   }
}
