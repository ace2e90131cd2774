package com.tappx.ads;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Utility class for storing and retrieving payload data
 * to pass between activities via intents. Payloads too large for an
 * intent are kept in memory and passed by id.
 */
public abstract class IntentPayload {

    /**
     * Ids start at the lowest int and skip 0, because getInt returns 0 when the id extra is
     * missing.
     */
    private static int counter = Integer.MIN_VALUE;
    private static final String EXTRA_PAYLOAD_ID = "aavc_5orHkZouKDEIkayJNWLC";
    private static final String EXTRA_PAYLOAD = "ipc_aavc_bkN4RpcYmIsYuf4eZQOt";
    private static SparseArray payloads = new SparseArray();

    public static void putPayload(Intent intent, String payload) {
        // Payloads longer than 262144 characters stay in memory and only their id goes into the
        // intent, keeping the intent itself small.
        if (payload.length() > 262144) {
            int requestId = storeLarge(payload);
            intent.putExtra(EXTRA_PAYLOAD_ID, requestId);
            return;
        }
        intent.putExtra(EXTRA_PAYLOAD, payload);
    }

    /**
     * Inline payloads are checked first; otherwise the id is looked up in memory, and the stored
     * entry is never removed.
     */
    public static String getPayload(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras.containsKey(EXTRA_PAYLOAD)) {
            return extras.getString(EXTRA_PAYLOAD);
        }
        int requestId = extras.getInt(EXTRA_PAYLOAD_ID);
        return (String) payloads.get(requestId);
    }

    private static int storeLarge(String payload) {
        int requestId = nextId();
        payloads.put(requestId, payload);
        return requestId;
    }

    /**
     * Synchronized so concurrent callers never get the same id.
     */
    public synchronized static int nextId() {
        do {
            counter++;
        } while (counter == 0);
        return counter;
    }

}
