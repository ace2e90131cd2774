/*
 * Empty final class; it holds no state and no behavior.
 */
package com.milavia.aftercall.domain.models;

public final class ACReminderKt {
}
