/*
 * A CONFIG request for the /config path, tied to a session id. Its replies go to a
 * ConfigResponseHandler, which installs the remote configuration.
 */
package adid;

import log.Logger;

public final class ConfigRequest extends ApiRequest {
    public static final Logger LOG;

    static {
        LOG = new Logger(ConfigRequest.class.getSimpleName(), 1);
    }

    public ConfigRequest(long sessionId) {
        super("CONFIG", sessionId);
    }

    @Override
    public final ResponseHandler createResponseHandler() {
        return new ConfigResponseHandler(this);
    }

    @Override
    public final String getPath() {
        return "/config";
    }
}
