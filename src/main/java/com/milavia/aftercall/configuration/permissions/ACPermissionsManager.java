package com.milavia.aftercall.configuration.permissions;

import androidx.annotation.Keep;

import callbacks.PermissionsCallback;

import java.util.List;

@Keep
public interface ACPermissionsManager {

    boolean getAreRequiredPermissionsGranted();

    void requestRequiredPermissions(PermissionsCallback onRequiredPermissionsGranted);

    boolean getAreOptionalsPermissionsGranted();

    /**
     * Takes its own permission list, while required permissions are fixed by the implementation.
     */
    void requestOptionalsPermissions(List<String> optionalPermissions, PermissionsCallback onOptionalsPermissionsRequested);
}
