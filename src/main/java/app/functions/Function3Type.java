/*
 * Lambda contract with three untyped parameters and one untyped return value.
 */
package app.functions;

import lambdas.ContentLambda;

public interface Function3Type extends ContentLambda {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
