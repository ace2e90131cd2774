/*
 * Declares no members of its own, so implementing it only adds a type on top of ContentLambda.
 */
package app.functions;

import lambdas.ContentLambda;

public interface MarkerFunction extends ContentLambda {
}
