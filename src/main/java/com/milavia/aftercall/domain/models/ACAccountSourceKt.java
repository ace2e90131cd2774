/*
 * Declares an empty final class with no fields or methods.
 */
package com.milavia.aftercall.domain.models;

public final class ACAccountSourceKt {
}
