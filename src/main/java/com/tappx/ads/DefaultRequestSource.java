/*
 * Sends a request through the HttpStack with no extra headers and retries only on socket timeouts.
 * It maps I/O errors and non-2xx answers to AdException3 types.
 */
package com.tappx.ads;

import java.io.IOException;
import java.util.Collections;

/**
 * Network on top of an {@link HttpStack}: retries timeouts as the request's retry policy allows
 * and turns HTTP failures into {@link AdException3}.
 */
public class DefaultRequestSource implements Network2 {
    private final HttpStack stack;

    public DefaultRequestSource(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkRequest2 performRequest(Request request) throws AdException3 {
        // getDurationMs of the policy is the number of retries.
        int attemptsLeft = request.getRetryPolicy().getDurationMs();
        while (true) {
            NetworkRequest2 response;
            try {
                response = stack.performRequest(request, Collections.emptyMap());
            } catch (java.net.SocketTimeoutException e) {
                // The post-decrement gives N retries: with a count of 2, the request is tried
                // three times before NETWORK_ERROR.
                if (attemptsLeft-- > 0) {
                    continue;
                }
                throw new AdException3(AdException3.ErrorType.NETWORK_ERROR);
            } catch (javax.net.ssl.SSLException e) {
                throw new AdException3(AdException3.ErrorType.CERTIFICATE_ERROR);
            } catch (IOException e) {
                throw new AdException3(AdException3.ErrorType.NETWORK_ERROR);
            }
            // 204 sits inside the 2xx range, so it is checked first to report NO_FILL rather than
            // success.
            if (response.statusCode == 204) {
                throw new AdException3(AdException3.ErrorType.NO_FILL, response.headers, response.statusCode);
            }
            if (response.statusCode < 200 || response.statusCode > 299) {
                throw new AdException3(AdException3.ErrorType.SERVER_ERROR, response.headers, response.statusCode);
            }
            return response;
        }
    }
}
