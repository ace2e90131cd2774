/*
 * Turns a Retrofit result into an Either for a Kotlin callback: a successful response with a body
 * becomes Success with the body text, and anything else becomes an HttpError.Unexpected. The
 * callback is called once per response or failure unless reading the body throws.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StringResponseCallback implements Callback<ResponseBody> {
    public final Function1 callback;

    public StringResponseCallback(
        final ServiceHolder serviceHolder,
        final Function1<? super Either<? extends HttpError, String>, Unit> callback
    ) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> callbackHolder) {
        // Checked exceptions from reading the body are passed on unchanged.
        try {
            // A successful response with a null body also falls through to the error, for example
            // "ad_string_http_error_200"; a 404 gives "ad_string_http_error_404".
            if (callbackHolder.isSuccessful()) {
                final ResponseBody body = callbackHolder.body();
                if (body != null) {
                    callback.invoke(new Either.Success(body.string()));
                    return;
                }
            }
            callback.invoke(
                new Either.Error(
                    new HttpError.Unexpected("ad_string_http_error_" + callbackHolder.code())
                )
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable cause) {
        // A null exception message yields "ad_string_null", since Java string concatenation writes
        // null as "null".
        callback.invoke(
            new Either.Error(
                new HttpError.Unexpected("ad_string_" + cause.getMessage())
            )
        );
    }

    /**
     * The cast to the type parameter T lets any Throwable be thrown without a throws clause; the
     * method never returns, and its return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
