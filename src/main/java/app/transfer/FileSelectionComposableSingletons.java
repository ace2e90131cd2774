/*
 * Builds five shared ComposableLambda instances once, when the class is first loaded. Each wraps
 * an OfferPaywallContent or LambdaFactory block chosen by its integer argument and is registered
 * under its own fixed key with tracking off. Callers read these static fields instead of building
 * new lambdas on each composition.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.LambdaFactory;

public final class FileSelectionComposableSingletons {

  public static final ComposableLambda lambdaTwo;
  public static final ComposableLambda lambdaOne;
  public static final FileSelectionComposableSingletons INSTANCE;
  public static final ComposableLambda lambdaThree;
  public static final ComposableLambda lambdaFour;
  public static final ComposableLambda lambdaFive;

  static {
    // INSTANCE is assigned before any lambda is built, so it is already set while the rest of this
    // block runs.
    FileSelectionComposableSingletons instance = new FileSelectionComposableSingletons();
    INSTANCE = instance;
    lambdaOne =
        ComposableLambdaKt.composableLambdaInstance(
            1374297431, false, new OfferPaywallContent(2));
    lambdaTwo =
        ComposableLambdaKt.composableLambdaInstance(
            -33428519, false, new OfferPaywallContent(3));
    lambdaThree =
        ComposableLambdaKt.composableLambdaInstance(
            -439642787, false, new LambdaFactory(1));
    lambdaFour =
        ComposableLambdaKt.composableLambdaInstance(
            -1143505762, false, new LambdaFactory(2));
    lambdaFive =
        ComposableLambdaKt.composableLambdaInstance(
            -1847368737, false, new LambdaFactory(3));
  }

  public FileSelectionComposableSingletons() {}
}
