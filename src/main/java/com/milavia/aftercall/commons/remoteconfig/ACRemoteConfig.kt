package com.milavia.aftercall.commons.remoteconfig

interface ACRemoteConfig {
    /**
     * Remote flag that switches the after-call manager (VOIP detection) on.
     */
    val acManager: Boolean
}
