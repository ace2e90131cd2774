/*
 * Declares no members, so it carries no state or behaviour.
 */
package com.tappx.ads;

public final class EmptyHolder {
}
