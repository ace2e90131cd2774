/*
 * Captures a CreativeDetector and, on invoke, hands it to one of eleven static methods spread over
 * CreativeDetector, CreativeViewScanner and HtmlExtractionCoroutine. The creator picks the method
 * with caseIndex, so one small class serves many call sites while holding a single reference.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DetectorCall implements Function0 {
    public final int caseIndex;
    public final CreativeDetector holder;

    public DetectorCall(CreativeDetector creativeDetector, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = creativeDetector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 5 go to CreativeDetector, 6 to 8 to CreativeViewScanner, 9 to
        // logReflectionFallback, and 10 or any value outside 0 to 9 to logEmptyHtml.
        switch (this.caseIndex) {
            case 0:
                return CreativeDetector.webViewNotFoundMessage(this.holder);
            case 1:
                return CreativeDetector.noWebViewMessage(this.holder);
            case 2:
                return CreativeDetector.notAppLovinMessage(this.holder);
            case 3:
                return CreativeDetector.fieldNotFoundMessage(this.holder);
            case 4:
                return CreativeDetector.fieldNullMessage(this.holder);
            case 5:
                return CreativeDetector.noResponseMessage(this.holder);
            case 6:
                return CreativeViewScanner.scanMessage(this.holder);
            case 7:
                return CreativeViewScanner.scanResultMessage(this.holder);
            case 8:
                return CreativeViewScanner.scanStateMessage(this.holder);
            case 9:
                return HtmlExtractionCoroutine.logReflectionFallback(this.holder);
            default:
                return HtmlExtractionCoroutine.logEmptyHtml(this.holder);
        }
    }
}
