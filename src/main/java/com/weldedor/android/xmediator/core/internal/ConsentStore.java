/*
 * Declares a consent store whose clear, load and save operations are suspend functions taking a
 * continuation. It also gives synchronous access to the current consent, a CMP result state and a
 * string value, and reads consent from an AndroidX DataStore through a ConsentReader.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.datastore.core.DataStore;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConsentStore {
   /**
    * As with the other Object-returning members that take a ContinuationImpl, the return may be
    * the coroutine suspension marker rather than a final value.
    */
   @Nullable
   Object clearConsent(@NotNull ContinuationImpl continuation);

   @NotNull
   ConsentInformation getConsent();

   @Nullable
   CmpResult getState();

   @Nullable
   String getValue();

   @Nullable
   Object loadConsent(@NotNull ContinuationImpl continuation);

   @Nullable
   Object loadFromDataStore(@NotNull DataStore dataStore, @NotNull ConsentReader consentReader);

   @Nullable
   Object saveConsent(@NotNull ConsentInformation consentInformation, @NotNull ContinuationImpl continuation);

   @Nullable
   Unit setState(@NotNull CmpResult cmpResult);

   void setValue(@NotNull String str);
}
