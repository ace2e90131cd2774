/*
 * Exposes a no-argument static factory as a Function0, chosen by the integer passed to the
 * constructor. invoke keeps no state beyond that selector and returns whatever the chosen static
 * call returns, so whether each call yields a new or a shared object depends on the target.
 * Selectors 1 through 28 each map to one listed call. Selector 0 reaches P2_2.b after the switch,
 * and any value outside 0 to 28 reaches w6_2.c.
 */
package app.dispatch2;

import com.inmobi.media.P2_2;
import com.inmobi.media.S4_2;
import com.inmobi.media.Ve;
import com.inmobi.media.Yc_2;
import com.inmobi.media.aa_2;
import com.inmobi.media.bp;
import com.inmobi.media.dp;
import com.inmobi.media.fh;
import com.inmobi.media.fj;
import com.inmobi.media.mh;
import com.inmobi.media.mj;
import com.inmobi.media.nk;
import com.inmobi.media.r4_2;
import com.inmobi.media.s9;
import com.inmobi.media.v6_2;
import com.inmobi.media.vk;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class ConstantFunction0 implements Function0 {

    // picks which static factory invoke() calls
    public final int selector;

    public ConstantFunction0(int selector) {
        this.selector = selector;
    }

    public final Object invoke() {
        switch (this.selector) {
            // Although the default label comes first, Java matches it only when no case equals the
            // selector, so values such as 29 or -1 land here rather than at P2_2.b.
            default: {
                return w6_2.c();
            }
            case 28: {
                return w6_2.a();
            }
            case 27: {
                return vk.c();
            }
            case 26: {
                return v6_2.a();
            }
            case 25: {
                return s9.c();
            }
            case 24: {
                return s9.a();
            }
            case 23: {
                return r4_2.a();
            }
            case 22: {
                return nk.a();
            }
            case 21: {
                return mj.b();
            }
            case 20: {
                return mj.a();
            }
            case 19: {
                return mh.c();
            }
            case 18: {
                return fj.a();
            }
            case 17: {
                return fh.f();
            }
            case 16: {
                return fh.a();
            }
            case 15: {
                return com.inmobi.media.e.a();
            }
            case 14: {
                return dp.a();
            }
            case 13: {
                return bp.a();
            }
            case 12: {
                return aa_2.b();
            }
            case 11: {
                return Yc_2.a();
            }
            case 10: {
                return Ve.h();
            }
            case 9: {
                return Ve.g();
            }
            case 8: {
                return Ve.f();
            }
            case 7: {
                return Ve.c();
            }
            case 6: {
                return Ve.b();
            }
            case 5: {
                return Ve.i();
            }
            case 4: {
                return Ve.d();
            }
            case 3: {
                return Ve.e();
            }
            case 2: {
                // Ve supplies the most factories in this switch: nine selectors, 2 through 10,
                // each name a different Ve method.
                return Ve.a();
            }
            case 1: {
                return S4_2.b();
            }
            // Case 0 has no body, so control leaves the switch and reaches the return below; only
            // selector 0 takes this path.
            case 0:
        }
        return P2_2.b();
    }
}
