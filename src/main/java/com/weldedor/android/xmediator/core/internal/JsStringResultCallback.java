/*
 * Converts the raw string result of a JavaScript evaluation into a plain string or null, then
 * resumes the waiting coroutine with that value.
 */
package com.weldedor.android.xmediator.core.internal;

import android.webkit.ValueCallback;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONArray;

public final class JsStringResultCallback implements ValueCallback<String> {
    public final CreativeDetector detector;
    public final CancellableContinuation continuation;

    public JsStringResultCallback(CreativeDetector detector, CancellableContinuation continuation) {
        this.detector = detector;
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(String it) {
        String result = null;
        // A null result, an empty string or the literal text "null" all leave the result null.
        if (it != null) {
            if (it.length() != 0) {
                if (!it.equals("null")) {
                    try {
                        String str = it;
                        // Wrapping the value in brackets lets the JSON parser decode a quoted JSON
                        // string, so "\"abc\"" yields abc, and an empty decoded string becomes
                        // null.
                        JSONArray jSONArray = new JSONArray("[" + str + "]");
                        String string = jSONArray.getString(0);
                        string.getClass();
                        if (!(string.length() > 0)) {
                            string = null;
                        }
                        result = string;
                    } catch (Exception e) {
                        // When the text is not valid JSON, surrounding double quotes are trimmed
                        // instead, and an empty result or the word null after trimming becomes
                        // null.
                        String string2 = StringsKt.trim(it, new char[]{'\"'});
                        if (!(string2.length() > 0) || string2.equals("null")) {
                            string2 = null;
                        }
                        result = string2;
                    }
                }
            }
        }
        // Resumes the continuation exactly once, in every path, with either the string or null.
        this.continuation.resumeWith(result);
    }
}
