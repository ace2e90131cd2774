/*
 * Holder for the fields taken from a winning bid. The fields are public and final and set once by
 * the constructor without checks, so any object may be null and the width or height may be zero.
 */
package com.tappx.ads;

import org.json.JSONObject;

/**
 * The winning bid of an OpenRTB answer: its markup, size and decoded extension payloads.
 */
public final class ParsedBid {
    public final String adm;
    public final JSONObject scb;
    public final JSONObject scp;
    public final int width;
    public final int height;

    public ParsedBid(String adm, JSONObject scb, JSONObject scp, int width, int height) {
        this.adm = adm;
        this.scb = scb;
        this.scp = scp;
        this.width = width;
        this.height = height;
    }
}
