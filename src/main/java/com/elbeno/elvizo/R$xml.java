/*
 * Declares an empty public final class with no fields or methods.
 */
package com.elbeno.elvizo;

public final class R$xml {
}
