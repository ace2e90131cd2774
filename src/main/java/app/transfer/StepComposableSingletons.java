/*
 * Creates nine shared ComposableLambda instances when the class is first loaded. lambdaOne wraps
 * OfferPaywallContent block 4, lambdaTwo to lambdaEight wrap LambdaFactory blocks 5 to 11 in
 * order, and lambdaNine wraps LambdaFactory block 4. Each is registered under its own fixed key
 * with tracking off. Readers such as FileSelectionLambda then reuse them, taking lambdaThree and
 * lambdaFour as radio-button content.
 */
package app.transfer;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.paging.LambdaFactory;

public final class StepComposableSingletons {

  public static final ComposableLambda lambdaTwo;
  public static final ComposableLambda lambdaThree;
  public static final ComposableLambda lambdaNine;
  public static final ComposableLambda lambdaSix;
  public static final ComposableLambda lambdaFour;
  public static final StepComposableSingletons INSTANCE;
  public static final ComposableLambda lambdaFive;
  public static final ComposableLambda lambdaOne;
  public static final ComposableLambda lambdaSeven;
  public static final ComposableLambda lambdaEight;

  static {
    // The fields are declared in a different order from how they are built; only the assignments
    // in this block decide which block each field holds.
    StepComposableSingletons instance = new StepComposableSingletons();
    INSTANCE = instance;
    lambdaOne =
        ComposableLambdaKt.composableLambdaInstance(
            1453990726, false, new OfferPaywallContent(4));
    lambdaTwo =
        ComposableLambdaKt.composableLambdaInstance(
            -1195468467, false, new LambdaFactory(5));
    lambdaThree =
        ComposableLambdaKt.composableLambdaInstance(
            -1220435110, false, new LambdaFactory(6));
    lambdaFour =
        ComposableLambdaKt.composableLambdaInstance(
            1717637123, false, new LambdaFactory(7));
    lambdaFive =
        ComposableLambdaKt.composableLambdaInstance(
            -1525725915, false, new LambdaFactory(8));
    lambdaSix =
        ComposableLambdaKt.composableLambdaInstance(
            -633421772, false, new LambdaFactory(9));
    lambdaSeven =
        ComposableLambdaKt.composableLambdaInstance(
            -1877468107, false, new LambdaFactory(10));
    lambdaEight =
        ComposableLambdaKt.composableLambdaInstance(
            55852691, false, new LambdaFactory(11));
    lambdaNine =
        ComposableLambdaKt.composableLambdaInstance(
            -196607537, false, new LambdaFactory(4));
  }

  public StepComposableSingletons() {}
}
