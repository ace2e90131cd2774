/*
 * Also declares no members, so it marks ContentLambda implementations by type alone.
 */
package app.functions;

import lambdas.ContentLambda;

public interface SuspendMarkerFunction extends ContentLambda {
}
