/*
 * Converts error reports to and from org.json objects. toJson writes required fields with put and
 * optional ones with putOpt, which skips null values, and fromJson reads them back with defaults
 * for absent keys. A/B tests travel as an array of objects holding id, type, name and group, while
 * toggles travel as a string array that toStringSet reads back.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportJson {
    /**
     * Returns null for a null array. Otherwise it returns a LinkedHashSet that keeps first-seen
     * order and drops repeats, so [a,b,a] becomes {a,b}.
     */
    public static final Set<String> toStringSet(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        java.util.LinkedHashSet<String> set = new java.util.LinkedHashSet<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            set.add(jSONArray.optString(i));
        }
        return set;
    }

    @NotNull
    public static final JSONObject toJson(@NotNull ErrorReport2 errorReport) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", errorReport.id);
        jSONObject.put("timestamp_seconds", errorReport.timestamp);
        jSONObject.put("type", errorReport.type);
        jSONObject.putOpt("threads_count", errorReport.threadCount);
        jSONObject.putOpt("component", errorReport.component);
        jSONObject.putOpt("message", errorReport.message);
        jSONObject.putOpt("stacktrace", errorReport.stacktrace);
        // A null toggles collection leaves the key out; otherwise the collection is written as a
        // JSON array of its elements.
        jSONObject.putOpt("toggles", errorReport.toggles != null ? new JSONArray(errorReport.toggles) : null);
        Iterable<ABTest> iterable = errorReport.abTests;
        // Stays null when abTests is null, so putOpt below leaves ab_tests out, while an empty
        // list still writes [].
        JSONArray jSONArray = null;
        if (iterable != null) {
            JSONArray abTestsArray = new JSONArray();
            for (ABTest aBTestInfo : iterable) {
                JSONObject abTestObject = new JSONObject();
                abTestObject.put("id", aBTestInfo.getTestId());
                abTestObject.put("type", aBTestInfo.getType());
                abTestObject.put("name", aBTestInfo.getName());
                abTestObject.put("group", aBTestInfo.getGroup());
                abTestsArray.put(abTestObject);
            }
            jSONArray = abTestsArray;
        }
        jSONObject.putOpt("ab_tests", jSONArray);
        return jSONObject;
    }

    @NotNull
    public static final ErrorReport2 fromJson(@NotNull JSONObject jSONObject, long defaultTimestamp) throws JSONException {
        // Both id and type are required, and getString throws JSONException if either is missing.
        String id = jSONObject.getString("id");
        String type = jSONObject.getString("type");
        long date = jSONObject.optLong("date", 0L);
        if (date > 0L) {
            new Date(date);
        }
        // A missing timestamp_seconds takes defaultTimestamp, so {id:e1,type:crash} with 100
        // yields timestamp 100.
        long timestamp = jSONObject.optLong("timestamp_seconds", defaultTimestamp);
        // optString and optInt return empty strings and 0 for missing keys, so component, message
        // and stacktrace come back empty and threadCount comes back as 0, never null.
        String component = jSONObject.optString("component");
        String message = jSONObject.optString("message");
        Integer threadCount = jSONObject.optInt("threads_count");
        String stacktrace = jSONObject.optString("stacktrace");
        Set<String> toggles = toStringSet(jSONObject.optJSONArray("toggles"));
        JSONArray abTestsArray = jSONObject.optJSONArray("ab_tests");
        ArrayList<ABTest> abTests = null;
        if (abTestsArray != null) {
            abTests = new ArrayList<>();
            int length = abTestsArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject abTestObject = abTestsArray.getJSONObject(i);
                long testId = abTestObject.getLong("id");
                // Only type has a default, placement. A missing id, name or group makes getLong or
                // getString throw JSONException, which aborts the whole parse.
                String testType = abTestObject.optString("type", "placement");
                String name = abTestObject.getString("name");
                String group = abTestObject.getString("group");
                abTests.add(new ABTest(testId, testType, name, group));
            }
        }
        return new ErrorReport2(id, type, timestamp, component, message, threadCount, stacktrace, toggles, abTests);
    }

    public static final String optStringAt(JSONArray jSONArray, int i) {
        return jSONArray.optString(i);
    }
}
