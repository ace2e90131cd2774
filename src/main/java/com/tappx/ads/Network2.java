/*
 * Blocking transport that turns one Request into a raw NetworkRequest2, or throws AdException3.
 */
package com.tappx.ads;

/**
 * Performs one request synchronously.
 */
public interface Network2 {
    NetworkRequest2 performRequest(Request request) throws AdException3;
}
