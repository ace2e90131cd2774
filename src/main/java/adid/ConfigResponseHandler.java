/*
 * Handles the reply to a config request. A 200 response with a non-empty body is parsed into a
 * RemoteConfig, then stored and applied through the RemoteConfigManager singleton, and after that
 * a dispatch starts on a new single-thread executor. A failure while applying the config is logged
 * but still counts as success. A non-200 status, an empty body or malformed JSON returns false.
 */
package adid;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseHandler implements ResponseHandler {
    public final ConfigRequest request;

    public ConfigResponseHandler(ConfigRequest request) {
        this.request = request;
    }

    @Override
    public final boolean handleResponse(HttpRequest request, int responseCode, String jsonStr) {
        if (responseCode != 200 || Utils2.isEmpty(jsonStr)) {
            RemoteConfigManager.getInstance();
            RemoteConfigManager.LOG.logError("invalid remote config response");
            return false;
        }
        try {
            JSONObject responseJson = new JSONObject(jsonStr);
            RemoteConfig rc = new RemoteConfig(responseJson);
            RemoteConfigManager manager = RemoteConfigManager.getInstance();
            try {
                manager.config = rc;
                RemoteConfigManager.applyConfig(rc, request);
                RemoteConfigManager.setRefreshTime(-1L);
            } catch (Throwable e) {
                RemoteConfigManager.LOG.logError("failed to handle config on success: " + Utils2.exceptionToString(e));
            }
            // Uses the HttpRequest parameter, which shadows the request field, and runs even when
            // applying the config threw.
            Executors.newSingleThreadExecutor().execute(new DispatchTask(request, 0));
            return true;
        } catch (JSONException ex) {
            ConfigRequest.LOG.logError(Utils2.exceptionToString(ex));
            RemoteConfigManager.getInstance();
            RemoteConfigManager.LOG.logError(Utils2.exceptionToString(ex));
            return false;
        }
    }
}
