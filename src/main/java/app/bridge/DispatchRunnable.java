/*
 * Packs a target, an argument and a case number into a Runnable, so that a call needing two values
 * can be stored and made later. run() casts both values to the types its case expects and makes
 * exactly one call. The constructor does not check the pairing, so a wrong combination only shows
 * up as a ClassCastException when run() executes. Cases 0 to 28 are listed explicitly, and every
 * other kind falls through to the wk2 call.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import yads.ak;
import yads.b92;
import yads.bj3;
import yads.bo3;
import yads.d4_2;
import yads.d8_2;
import yads.d92;
import yads.el;
import yads.fo0;
import yads.hb1;
import yads.ho2;
import yads.if2;
import yads.ik2;
import yads.k02;
import yads.k32;
import yads.kk3;
import yads.kr2;
import yads.l12;
import yads.m12;
import yads.mj3;
import yads.mt1;
import yads.mx2;
import yads.nd_2;
import yads.q02;
import yads.rg;
import yads.sp;
import yads.t23;
import yads.te;
import yads.uk2;
import yads.vk2;
import yads.w20;
import yads.wk2;
import yads.y4_2;
import yads.zb1;

public final class DispatchRunnable implements Runnable {
    // Selects which call run() makes with target and argument.
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Stores the three values unchanged. kind must match the concrete types of target and
     * argument, because nothing checks this until run().
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Most cases call a static method that takes the target as its first parameter. Cases 0, 1, 2,
     * 3, 5, 8, 10 and 24 instead call an instance method on the target, so a null target fails
     * there with NullPointerException.
     */
    @Override
    public final void run() {
        // Several cases share an overloaded method name and differ only in the argument's cast.
        // For example, cases 14 to 17 all call l12.a, and the cast picks the overload, so changing
        // a cast changes which method runs.
        switch (this.kind) {
            case 0:
                ((ak) this.target).b((String) this.argument);
                return;
            case 1:
                ((bj3) this.target).b((String) this.argument);
                return;
            case 2:
                ((bj3) this.target).a((mj3) this.argument);
                return;
            case 3:
                ((bj3) this.target).a((Exception) this.argument);
                return;
            case 4:
                bo3.a((bo3) this.target, (Map) this.argument);
                return;
            case 5:
                ((d92) this.target).a((b92) this.argument);
                return;
            case 6:
                el.a((el) this.target, (d4_2) this.argument);
                return;
            case 7:
                el.a((el) this.target, (y4_2) this.argument);
                return;
            case 8:
                ((fo0) this.target).b((if2) this.argument);
                return;
            case 9:
                hb1.b((hb1) this.target, (d8_2) this.argument);
                return;
            case 10:
                ((ik2) this.target).b((mx2) this.argument);
                return;
            case 11:
                k02.a((k02) this.target, (y4_2) this.argument);
                return;
            // This is the only case whose target is an Android ViewGroup rather than a yads type.
            // The argument is the View handed to kk3.a.
            case 12:
                kk3.a((ViewGroup) this.target, (View) this.argument);
                return;
            case 13:
                kr2.a((kr2) this.target, (Activity) this.argument);
                return;
            case 14:
                l12.a((l12) this.target, (k32) this.argument);
                return;
            case 15:
                l12.a((l12) this.target, (ArrayList) this.argument);
                return;
            case 16:
                l12.a((l12) this.target, (d4_2) this.argument);
                return;
            case 17:
                l12.a((l12) this.target, (m12) this.argument);
                return;
            case 18:
                mt1.a((mt1) this.target, (Throwable) this.argument);
                return;
            case 19:
                mt1.a((mt1) this.target, (Map) this.argument);
                return;
            case 20:
                mt1.a((mt1) this.target, (ho2) this.argument);
                return;
            case 21:
                nd_2.a((nd_2) this.target, (te) this.argument);
                return;
            case 22:
                q02.a((q02) this.target, (View) this.argument);
                return;
            case 23:
                sp.a((sp) this.target, (Bitmap) this.argument);
                return;
            case 24:
                ((t23) this.target).a((SurfaceTexture) this.argument);
                return;
            case 25:
                uk2.a((uk2) this.target, (d4_2) this.argument);
                return;
            case 26:
                uk2.a((uk2) this.target, (rg) this.argument);
                return;
            case 27:
                vk2.a((vk2) this.target, (y4_2) this.argument);
                return;
            case 28:
                w20.a((w20) this.target, (String) this.argument);
                return;
            // Catches every kind not listed, including negative values and values above 28. An
            // unused number therefore calls wk2.a rather than doing nothing, and its argument must
            // be a zb1.
            default:
                wk2.a((wk2) this.target, (zb1) this.argument);
                return;
        }
    }
}
