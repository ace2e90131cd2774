/*
 * Base for every ad in a server answer, holding a name, a load timeout and its tracking URLs.
 */
package com.tappx.ads;

/**
 * One ad of a server answer, as the adapters of the pipeline receive it.
 */
public abstract class Ad {
    private String name;
    private int timeout;
    /**
     * Created with the ad and final, so getAdInfo never returns null and callers fill its lists in
     * place.
     */
    private final AdInfo adInfo = new AdInfo();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Load timeout in ms given by the server; 0 means the SDK default.
     */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
