/*
 * Builds a failure log line from a captured error code, message and MBridgeIds, with the case
 * index choosing a load-failed, video-load-failed or show-failed wording. Of the two constructors,
 * the shorter one always selects index 0, and the text is built only when invoke runs.
 */
package com.drabenex.xmediator.mediation.mintegral;

import com.mbridge.msdk.out.MBridgeIds;

import kotlin.jvm.functions.Function0;

public final class MintegralFailureLog implements Function0 {
    public final int caseIndex;
    public final int errorCode;
    public final String errorMessage;
    public final MBridgeIds mbridgeIds;

    /**
     * Arguments arrive as ids, code, message and then index, so the index is last.
     */
    public MintegralFailureLog(MBridgeIds mBridgeIds, int i, String str, int i2) {
        this.caseIndex = i2;
        this.errorCode = i;
        this.errorMessage = str;
        this.mbridgeIds = mBridgeIds;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only index 0 puts the ids first; indices 2, 3, 6 and 7 give identical onShowFail text,
        // and 1, 4, 5 and every other value give identical onVideoLoadFail text. For index 2, code
        // 3 and message timeout the result is onShowFail with code: 3 errorMessage: timeout for
        // mbridgeIds: followed by the ids.
        switch (this.caseIndex) {
            case 0:
                return "onLoadFailedWithCode for " + this.mbridgeIds + " errorCode: " + this.errorCode + " errorMessage: " + this.errorMessage;
            case 1:
                return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 2:
                return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 3:
                return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 4:
                return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 5:
                return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 6:
                return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            case 7:
                return "onShowFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
            default:
                return "onVideoLoadFail with code: " + this.errorCode + " errorMessage: " + this.errorMessage + " for mbridgeIds: " + this.mbridgeIds;
        }
    }

    /**
     * Fixed to index 0, the onLoadFailedWithCode line, so callers need not pass an index.
     */
    public MintegralFailureLog(MBridgeIds mBridgeIds, int i, String str) {
        this.caseIndex = 0;
        this.mbridgeIds = mBridgeIds;
        this.errorCode = i;
        this.errorMessage = str;
    }
}
