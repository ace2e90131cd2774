/*
 * Creates two shared ComposableLambda instances on first class load, wrapping OfferPaywallContent
 * blocks 0 and 1 under fixed keys with tracking off. Callers reuse them instead of building
 * lambdas on each composition.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PreviewComposableSingletons {

  public static final ComposableLambda lambdaOne;
  public static final PreviewComposableSingletons INSTANCE;
  public static final ComposableLambda lambdaTwo;

  static {
    PreviewComposableSingletons instance = new PreviewComposableSingletons();
    INSTANCE = instance;
    lambdaOne =
        ComposableLambdaKt.composableLambdaInstance(
            -3602211, false, new OfferPaywallContent(0));
    lambdaTwo =
        ComposableLambdaKt.composableLambdaInstance(
            -641101456, false, new OfferPaywallContent(1));
  }

  public PreviewComposableSingletons() {}
}
