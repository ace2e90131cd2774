package com.milavia.aftercall.commons.remoteconfig;

public interface ACRemoteConfig {
    /**
     * Remote flag read through getAcManager.
     */
    boolean getAcManager();
}
