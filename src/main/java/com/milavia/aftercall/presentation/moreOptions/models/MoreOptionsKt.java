/*
 * Empty final class with no members, so it holds no state.
 */
package com.milavia.aftercall.presentation.moreOptions.models;

public final class MoreOptionsKt {}
