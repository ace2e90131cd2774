/*
 * Accepts a GdprRequest reply as successful exactly when the status code is 200, ignoring the
 * body.
 */
package adid;

public final class StatusCodeResponseHandler implements ResponseHandler {
    public StatusCodeResponseHandler(GdprRequest request) {
    }

    @Override
    public final boolean handleResponse(HttpRequest request, int responseCode, String jsonStr) {
        return responseCode == 200;
    }
}
