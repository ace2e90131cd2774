/*
 * Lambda contract with seven untyped parameters and one untyped return value.
 */
package app.functions;

import lambdas.ContentLambda;

public interface Function7Type extends ContentLambda {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7);
}
