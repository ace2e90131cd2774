/*
 * Returns value lower-cased under targetLocale's rules; a null value throws NullPointerException.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Locale;

public final class LocaleStringUtils {
   public static String toLowerCase(Locale locale, String value, Locale targetLocale) {
      String lowerCase = value.toLowerCase(targetLocale);
      return lowerCase;
   }
}
