/*
 * One-method contract turning an input string into a resolved string.
 */
package com.tappx.ads;

public interface UrlResolver {

    String resolve(String input);

}
