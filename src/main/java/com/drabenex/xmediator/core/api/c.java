/*
 * Supplies one of thirty results with no captured state. The constructor stores only the variant,
 * and invoke maps it to a static call on Banner, Native, IAFBackgroundActivity or its nested
 * types, or the iaf package's c class, or to a fixed message string. The switch runs again on
 * every invoke, so a call's result comes from the time of invoke, not of construction.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity;

import kotlin.jvm.functions.Function0;

/**
 * Several argument-free suppliers; the variant index picks which one runs.
 */
public final class c implements Function0 {
    /**
     * This is the only field, so instances differ only by this selector, which invoke reads on
     * each call.
     */
    public final int b_3;

    public c(int variant) {
        b_3 = variant;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 2 go to Banner and 3 to 12 go to Native. Case 29 and any out-of-range value,
        // negatives included, take the default branch.
        switch (b_3) {
            case 0:
                return Banner.c();
            case 1:
                return Banner.f();
            case 2:
                return Banner.h();
            case 3:
                return Native.i();
            case 4:
                return Native.e();
            case 5:
                return Native.b();
            case 6:
                return Native.c();
            case 7:
                return Native.j();
            case 8:
                return Native.k();
            case 9:
                return Native.h();
            case 10:
                return Native.a();
            case 11:
                return Native.d();
            case 12:
                return Native.g();
            // Cases 13 to 15 make no call and return constant message strings directly.
            case 13:
                return "Try to shot after autorefresh time without show configuration";
            case 14:
                return "Show autorefresh failed. Container is null";
            case 15:
                return "Cannot reconfigure autorefresh. Viewable is null";
            // Cases 16 to 25 go to IAFBackgroundActivity and its nested types a_2, b and c. Cases
            // 26 onward go to the c class of the iaf package.
            case 16:
                return IAFBackgroundActivity.c();
            case 17:
                return IAFBackgroundActivity.b();
            case 18:
                return IAFBackgroundActivity.a();
            case 19:
                return IAFBackgroundActivity.a_2.f();
            case 20:
                return IAFBackgroundActivity.a_2.a();
            case 21:
                return IAFBackgroundActivity.a_2.b();
            case 22:
                return IAFBackgroundActivity.a_2.d();
            case 23:
                return IAFBackgroundActivity.b.a();
            case 24:
                return IAFBackgroundActivity.c.a();
            case 25:
                return IAFBackgroundActivity.c.b();
            case 26:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.u();
            case 27:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.v();
            case 28:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.w();
            default:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.c.j();
        }
    }
}
