/*
 * A request to /opengdpr built from a client UUID and a session id. Its handler accepts any 200
 * response, whatever the body.
 */
package adid;

public final class GdprRequest extends ApiRequest {
    @Override
    public final ResponseHandler createResponseHandler() {
        return new StatusCodeResponseHandler(this);
    }

    @Override
    public final String getPath() {
        return "/opengdpr";
    }

    public GdprRequest(String clientUUID, long sessionId) {
        super(clientUUID, sessionId);
    }
}
