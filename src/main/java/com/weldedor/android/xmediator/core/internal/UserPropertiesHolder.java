/*
 * Keeps the current UserProperties, starting from a new empty instance, and pushes changes
 * outward. setUserProperties replaces the stored object, logs it at info level under
 * USER-PROPERTIES, and forwards its user id to the mediation network manager.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;

public final class UserPropertiesHolder {
    @NotNull
    public final MediationNetworkManager mediationApi;

    @NotNull
    public UserProperties userProperties;

    public UserPropertiesHolder(@NotNull MediationNetworkManager mediationNetworkManager) {
        this.mediationApi = mediationNetworkManager;
        this.userProperties = new UserProperties();
    }

    public static final String updateMessage(UserProperties userProperties) {
        return "Update userProperties: " + userProperties;
    }

    /**
     * Throws on null before changing any state. The stored value is replaced before setUserId
     * runs, so if setUserId fails the new properties still stay in place.
     */
    public final void setUserProperties(@NotNull UserProperties userProperties) {
        userProperties.getClass();
        this.userProperties = userProperties;
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        Category.Companion.getClass();
        // The message is built inside a lambda, which runs only when the logger calls it.
        xMediatorLogger.info_brL6HTI("USER-PROPERTIES", () -> updateMessage(userProperties));
        this.mediationApi.setUserId(userProperties.getUserId());
    }
}
