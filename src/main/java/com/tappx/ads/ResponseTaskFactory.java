/*
 * Creates a ResponseTask for each response data object, giving every task the same requester,
 * event sink, AdContext and Handler. The shorter constructor binds the handler to the main looper,
 * so tasks post to the UI thread unless a different handler is injected.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

public class ResponseTaskFactory {
    private final AdRequester hub;
    private final Handler handler;
    private final EventSink eventSink;
    private final AdContext dependencies;

    public ResponseTaskFactory(AdRequester hub, EventSink eventSink, AdContext dependecies) {
        this(hub, new Handler(Looper.getMainLooper()),eventSink, dependecies);
    }

    public ResponseTaskFactory(AdRequester hub, Handler handler, EventSink eventSink, AdContext dependecies) {
        this.hub = hub;
        this.handler = handler;
        this.eventSink = eventSink;
        this.dependencies = dependecies;
    }

    public ResponseTask createTask(ResponseData2 data) {
        return new ResponseTask(data, hub, eventSink, dependencies, handler);
    }
}
