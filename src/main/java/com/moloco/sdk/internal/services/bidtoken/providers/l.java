/*
 * Defines l as a j<k> and supplies a factory that assembles twelve provider objects into an m_2.
 * Each provider is built from values fetched through the service_locator static holders at the
 * moment a() runs. The interface constant a exposes the factory's singleton instance.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl;

import java.util.List;

import kotlin.collections.J_2;

import org.jetbrains.annotations.NotNull;

public interface l extends j<k> {

    @NotNull
    a_2 a = a_2.a;

    final class a_2 {
        public static final a_2 a = new a_2();

        /**
         * Static helper that returns the ilrd.e obtained by calling a() on the value from the
         * service locator's g().
         */
        public static final com.moloco.sdk.internal.ilrd.e b() {
            return com.moloco.sdk.service_locator.a_2.b.a.g().a();
        }

        @NotNull
        public final l a() {
            // Each call constructs new provider instances rather than reusing ones from earlier
            // calls.
            List list = J_2.l(new j[]{new w_2(),
                    new v(new com.moloco.sdk.internal.services.bidtoken.t(new InternalMolocoPrivacySettingsImpl(com.moloco.sdk.service_locator.a_2.a.a()))),
                    new s(com.moloco.sdk.service_locator.a_2.h.a.c()),
                    new e(com.moloco.sdk.service_locator.a_2.a.a()),
                    new u(com.moloco.sdk.service_locator.a_2.i.a.b()),
                    new i(com.moloco.sdk.service_locator.a_2.e.a.j()),
                    new c(com.moloco.sdk.service_locator.a_2.h.a.d()),
                    new o(com.moloco.sdk.service_locator.a_2.e.a.l(), com.moloco.sdk.service_locator.a_2.e.a.m()),
                    new g(com.moloco.sdk.service_locator.a_2.e.a.i()),
                    new b(com.moloco.sdk.service_locator.a_2.e.a.g()),
                    new q(new com.drabenex.xmediator.mediation.yandex.g(22)),
                    new y_2(com.moloco.sdk.service_locator.a_2.a.a(), null, null, 6, null)});
            return new m_2(list);
        }
    }
}
