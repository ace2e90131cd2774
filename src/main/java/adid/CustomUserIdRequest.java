/*
 * A CUSTOM_USER_ID request sent to /set_device_for_custom_id for a session. It succeeds only when
 * StatusResponseHandler sees a 200 response whose JSON status is ok.
 */
package adid;

import log.Logger;

public final class CustomUserIdRequest extends ApiRequest {
    public static final Logger LOG;

    static {
        LOG = new Logger(CustomUserIdRequest.class.getSimpleName(), 1);
    }

    public CustomUserIdRequest(long sessionId) {
        super("CUSTOM_USER_ID", sessionId);
    }

    @Override
    public final ResponseHandler createResponseHandler() {
        return new StatusResponseHandler(this);
    }

    @Override
    public final String getPath() {
        return "/set_device_for_custom_id";
    }
}
