/*
 * Abstract class with no members, so it adds no state or behaviour.
 */
package com.tappx.ads;

public abstract class SwitchMaps2 {

}
