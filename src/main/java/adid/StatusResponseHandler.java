/*
 * Checks a custom user id reply. It needs a 200 status and a JSON body whose status field equals
 * ok in any letter case.
 */
package adid;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResponseHandler implements ResponseHandler {
    public StatusResponseHandler(CustomUserIdRequest request) {
    }

    @Override
    public final boolean handleResponse(HttpRequest request, int responseCode, String jsonStr) {
        if (responseCode != 200) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing status field becomes an empty string and so fails. Unparsable JSON is
            // logged and also returns false.
            String status = json.optString("status", "");
            if (status.equalsIgnoreCase("ok")) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            CustomUserIdRequest.LOG.logException("error in handle()", e);
            return false;
        }
    }
}
