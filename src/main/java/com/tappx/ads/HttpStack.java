/*
 * Transport abstraction that performs one request with the given headers and throws IOException on
 * I/O failure.
 */
package com.tappx.ads;

import java.io.IOException;
import java.util.Map;

public abstract class HttpStack {

    public abstract NetworkRequest2 performRequest(Request request, Map headers) throws IOException;

}
