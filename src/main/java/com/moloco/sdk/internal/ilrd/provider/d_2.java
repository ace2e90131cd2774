/*
 * A Function0 whose int tag picks the call: tag 0 returns b.d(owner), and any other tag returns
 * b.c(owner).
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {
    public final int b_3;
    public final b c;

    public d_2(b owner, int i) {
        this.b_3 = i;
        this.c = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.b_3) {
            case 0:
                return b.d(this.c);
            default:
                return b.c(this.c);
        }
    }
}
