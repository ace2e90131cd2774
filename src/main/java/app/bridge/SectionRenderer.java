/*
 * A stateless object implementing eleven interfaces, where kind chooses the static factory or
 * helper inside the methods that have several. The four switching methods, a(Object), a_6,
 * a(Bundle) and a(), each read kind on their own, so one instance used through different
 * interfaces can hit a specific case in one method and the default in another. Methods without a
 * switch ignore kind and behave the same for every instance.
 */
package app.bridge;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.bu;
import yads.ck1;
import yads.if0;
import yads.ik1;
import yads.jd_2;
import yads.jw0;
import yads.kb_2;
import yads.lr;
import yads.ml1;
import yads.mq;
import yads.nn3;
import yads.nq;
import yads.o5_2;
import yads.of1;
import yads.p5_2;
import yads.pf1;
import yads.pk1;
import yads.pu0;
import yads.qd0;
import yads.qk1;
import yads.ql1;
import yads.r63;
import yads.rc2;
import yads.s20;
import yads.sd0;
import yads.sd_2;
import yads.ti1;
import yads.tl1;
import yads.tp0;
import yads.tv_2;
import yads.ul2;
import yads.v33;
import yads.w93;
import yads.wb0;
import yads.we2;
import yads.wl1;
import yads.wv1;
import yads.yp0;
import yads.yx0;
import yads.zu0;

public final class SectionRenderer implements mq, ik1, yp0, OnApplyWindowInsetsListener, lr, yx0, pk1,
        bu, qd0, of1, pf1 {
    /**
     * Values with cases are spread across methods: 12 in a(Object), 19 in a_6, 0, 3, 6, 8, 9, 14,
     * 16, 17, 18, 22, 23 and 25 in a(Bundle), and 2, 7, 11, 21 and 26 in a(); any other value
     * takes each method's default.
     */
    public final int kind;

    public SectionRenderer(int kind) {
        this.kind = kind;
    }

    @Override
    public int a(Object obj) {
        int kind = this.kind;
        // The cast happens before the switch, so a non-ck1 argument fails even on the default
        // path.
        ck1 entry = (ck1) obj;
        switch (kind) {
            case 12:
                return qk1.a(entry);
            default:
                return qk1.b(entry);
        }
    }

    /**
     * Wraps a tv_2 in a new wb0 on every call; kind plays no part.
     */
    @Override
    public Object apply(Object obj) {
        return new wb0((tv_2) obj);
    }

    /**
     * The received object must be a we2, whose onRenderedFirstFrame is called regardless of kind.
     */
    @Override
    public void invoke(Object obj) {
        ((we2) obj).onRenderedFirstFrame();
    }

    /**
     * Only kind 19 uses sd0.b and all others use sd0.c; reflection failures from either are
     * declared, not handled, so they reach the caller.
     */
    @Override
    public Constructor a_6() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (kind) {
            case 19:
                return sd0.b();
            default:
                return sd0.c();
        }
    }

    /**
     * Builds an nq from a Bundle through a factory chosen by kind; for example kind 16 uses r63.b,
     * while kind 1, having no case, uses wl1.a.
     */
    @Override
    public nq a(Bundle bundle) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return if0.a(bundle);
            case 3:
                return jw0.a(bundle);
            case 6:
                return ml1.a(bundle);
            case 8:
                return o5_2.a(bundle);
            case 9:
                return p5_2.a(bundle);
            case 14:
                return ql1.a(bundle);
            case 16:
                return r63.b(bundle);
            case 17:
                return rc2.b(bundle);
            case 18:
                return s20.a(bundle);
            case 22:
                return tl1.a(bundle);
            case 23:
                return ul2.a(bundle);
            case 25:
                return v33.b(bundle);
            default:
                return wl1.a(bundle);
        }
    }

    /**
     * Ignores kind and passes the object, cast to sd_2, with the token to wb0.a.
     */
    @Override
    public void a(Object obj, zu0 token) {
        wb0.a((sd_2) obj, token);
    }

    /**
     * Returns the tp0 array from a factory chosen by kind; kind 26 uses w93.a, while kind 12 has
     * no case here and falls to wv1.a.
     */
    @Override
    public tp0[] a() {
        int kind = this.kind;
        switch (kind) {
            case 2:
                return jd_2.a();
            case 7:
                return nn3.a();
            case 11:
                return pu0.a();
            case 21:
                return ti1.a();
            case 26:
                return w93.a();
            default:
                return wv1.a();
        }
    }

    /**
     * Hands inset handling for the view to kb_2.a and returns whatever insets it gives back, for
     * every kind.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return kb_2.a(view, windowInsetsCompat);
    }
}
