/*
 * Maps an HTTP status code to a fixed set of outcomes that are reported back to the server.
 */
package com.tappx.ads;

/**
 * HTTP outcome of an ad request, as it is reported back to the server.
 */
public enum AdConfig3 {
    HTTP_200,
    HTTP_204_NOFILL,
    HTTP_400,
    HTTP_408,
    HTTP_500,
    HTTP_502,
    HTTP_503,
    /**
     * fromStatusCode never returns this constant; it has no status code of its own.
     */
    CERTIFICATE_ERROR,
    OTHER;

    /**
     * The status of a response code; codes without a constant are OTHER.
     */
    public static AdConfig3 fromStatusCode(int statusCode) {
        switch (statusCode) {
            case 200:
                return HTTP_200;
            case 204:
                return HTTP_204_NOFILL;
            case 400:
                return HTTP_400;
            case 408:
                return HTTP_408;
            case 500:
                return HTTP_500;
            case 502:
                return HTTP_502;
            case 503:
                return HTTP_503;
            // Example: 404 and 201 both map to OTHER.
            default:
                return OTHER;
        }
    }
}
