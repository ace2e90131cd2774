/*
 * Produces identifiers from random UUIDs: getName returns the full string form, and getTag returns
 * HelperMethodsKt.short_ of a UUID. Each call draws a new UUID, so a name and a tag never come
 * from the same UUID.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.HelperMethodsKt;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UuidGenerator implements Identifiable {
    @Override
    @NotNull
    public final String getName() {
        UUID uuidRandomUUID = UUID.randomUUID();
        uuidRandomUUID.getClass();
        return uuidRandomUUID.toString();
    }

    @Override
    @NotNull
    public final String getTag() {
        UUID uuidRandomUUID = UUID.randomUUID();
        uuidRandomUUID.getClass();
        return HelperMethodsKt.short_(uuidRandomUUID);
    }
}
