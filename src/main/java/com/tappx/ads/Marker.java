/*
 * Empty interface with no methods, used only to tag implementing types.
 */
package com.tappx.ads;

public interface Marker {
}
