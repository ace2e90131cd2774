/*
 * Abstract class with no members, carrying no state or behavior.
 */
package com.tappx.ads;

public abstract class EmptyBase {
}
