/*
 * Accepts a GdprRequestWithId reply as successful only on status 200, ignoring the body and the
 * constructor argument.
 */
package adid;

public final class SuccessResponseHandler implements ResponseHandler {
    public SuccessResponseHandler(GdprRequestWithId request) {
    }

    @Override
    public final boolean handleResponse(HttpRequest request, int responseCode, String jsonStr) {
        return responseCode == 200;
    }
}
