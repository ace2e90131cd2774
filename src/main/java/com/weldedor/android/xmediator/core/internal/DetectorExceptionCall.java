/*
 * Binds a CreativeDetector to an Exception so a failure message can be built lazily by one of four
 * static methods. Indices 0, 1 and 2 select the extract, HTML and JSON failure builders on
 * CreativeDetector; 3 and any unmatched index select
 * HtmlExtractionCoroutine.describeExtractionFailure.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DetectorExceptionCall implements Function0 {
    public final Exception exception;
    public final int caseIndex;
    public final CreativeDetector holder;

    public DetectorExceptionCall(CreativeDetector creativeDetector, Exception exception, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = creativeDetector;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CreativeDetector.extractFailureMessage(this.holder, this.exception);
            case 1:
                return CreativeDetector.htmlFailureMessage(this.holder, this.exception);
            case 2:
                return CreativeDetector.jsonFailureMessage(this.holder, this.exception);
            default:
                return HtmlExtractionCoroutine.describeExtractionFailure(this.holder, this.exception);
        }
    }
}
