/*
 * ScarBaseError with domain GMA for ads that are not loaded. notLoadedError builds a message from
 * a fixed prefix and the placement id, then passes the id, the ad type and that message as extra
 * arguments.
 */
package com.unity3d.scar.adapter.common;

import compose.ComposeNodeHelper;

import placement.AdPlacement;

public final class AdNotLoadedError extends ScarBaseError {
    public AdNotLoadedError(ScarErrorCode scarErrorCode, Object... objArr) {
        super(scarErrorCode, null, objArr);
    }

    public AdNotLoadedError(ScarErrorCode scarErrorCode, String str, Object... objArr) {
        super(scarErrorCode, str, objArr);
    }

    public static AdNotLoadedError notLoadedError(AdPlacement adPlacement) {
        String h = ComposeNodeHelper.concat("Cannot show ad that is not loaded for placement ", adPlacement.placementId);
        return new AdNotLoadedError(ScarErrorCode.AD_NOT_LOADED_ERROR, h, adPlacement.placementId, adPlacement.adType, h);
    }

    @Override // com.unity3d.scar.adapter.common.ScarBaseError
    public final String getDomain() {
        return "GMA";
    }
}
