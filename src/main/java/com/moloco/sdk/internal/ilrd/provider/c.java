/*
 * A Function0 whose int tag picks the call: tag 0 returns a_2.d(owner), and any other tag returns
 * a_2.c(owner).
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

public final class c implements Function0 {
    public final int b;
    public final a_2 c;

    public c(a_2 owner, int i) {
        this.b = i;
        this.c = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return a_2.d(this.c);
            default:
                return a_2.c(this.c);
        }
    }
}
