/*
 * Shared one-argument callback that ignores its argument and always returns null.
 */
package app.transfer;

import kotlin.jvm.functions.Function1;

public final class NullCallback implements Function1 {

  public static final NullCallback INSTANCE = new NullCallback();

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    return null;
  }
}
