/*
 * Contract for turning a data object and an R.p argument into a string key.
 */
package app.uri;

import R.p;

public interface KeyFactory {
    
    String generate(Object data, p contextHolder);
}
