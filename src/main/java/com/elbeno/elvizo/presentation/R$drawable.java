/*
 * Declares an empty public final class with no fields or methods.
 */
package com.elbeno.elvizo.presentation;

public final class R$drawable {
}
