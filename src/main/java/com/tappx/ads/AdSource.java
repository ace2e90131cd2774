/*
 * Immutable pair of a status and the server's detail text explaining why a slot stayed empty.
 */
package com.tappx.ads;

/**
 * Why a slot came back without an ad: the request's status and the server's detail.
 */
public final class AdSource {
    public final AdConfig3 status;
    public final String detail;

    public AdSource(AdConfig3 status, String detail) {
        this.status = status;
        this.detail = detail;
    }
}
