/*
 * Abstract subtype of Ad that adds no members or behavior.
 */
package com.tappx.ads;

public abstract class AbstractAdBase extends Ad {
}
