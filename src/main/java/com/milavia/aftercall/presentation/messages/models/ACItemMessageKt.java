/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.milavia.aftercall.presentation.messages.models;

public final class ACItemMessageKt {}
