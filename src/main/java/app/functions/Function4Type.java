/*
 * Lambda contract with four untyped parameters and one untyped return value.
 */
package app.functions;

import lambdas.ContentLambda;

public interface Function4Type extends ContentLambda {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
