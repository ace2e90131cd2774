package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts an HTTP response callback into an Either of HttpError or the body string handed to the
 * callback.
 */
public final class StringResponseCallback implements Yd.h {
    public final Function1 callback;

    public StringResponseCallback(
        final ServiceHolder serviceHolder,
        final Function1<? super Either<? extends HttpError, String>, Unit> callback
    ) {
        this.callback = callback;
    }

    @Override
    public void h(final Yd.e call, final Yd.S_2 callbackHolder) {
        // Checked exceptions from reading the body are passed on unchanged.
        try {
            final Wc.z0_2 response = callbackHolder.a;
            // A successful status with a null body falls through to the error branch, so callers
            // never receive a null success.
            if (response.h()) {
                final Object body = callbackHolder.b;
                if (body != null) {
                    callback.invoke(EitherKt.success(((Wc.D0_2) body).string()));
                    return;
                }
            }
            // The error text carries the status code, for example "ad_string_http_error_404".
            callback.invoke(
                EitherKt.error(
                    new HttpError.Unexpected("ad_string_http_error_" + response.e)
                )
            );
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it, so checked exceptions surface
            // with their own type.
            throw rethrow(thrown);
        }
    }

    /**
     * Transport failures become an Unexpected error whose text starts with "ad_string_" followed
     * by the cause message.
     */
    @Override
    public void i(final Yd.e call, final Throwable cause) {
        callback.invoke(
            EitherKt.error(
                new HttpError.Unexpected(
                    Z0.h.h(
                        "ad_string_",
                        cause.getMessage()
                    )
                )
            )
        );
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
