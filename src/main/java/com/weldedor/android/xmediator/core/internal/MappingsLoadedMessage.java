/*
 * Builds a log message listing the mediation name mappings. The map is rendered through its
 * toString(), in insertion order, only when invoke() is called.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class MappingsLoadedMessage implements Function0<String> {
   public final LinkedHashMap mappings;

   public MappingsLoadedMessage(LinkedHashMap mappings) {
      this.mappings = mappings;
   }

   @Override
   public final String invoke() {
      return "Loaded mediation names mappings from datastore. Content is: " + this.mappings;
   }
}
