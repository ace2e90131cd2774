/*
 * The same /opengdpr request as GdprRequest, but answered through SuccessResponseHandler, which
 * also accepts only status 200 and ignores the body.
 */
package adid;

public final class GdprRequestWithId extends ApiRequest {
    @Override
    public final ResponseHandler createResponseHandler() {
        return new SuccessResponseHandler(this);
    }

    @Override
    public final String getPath() {
        return "/opengdpr";
    }

    public GdprRequestWithId(String clientUUID, long sessionId) {
        super(clientUUID, sessionId);
    }
}
