/*
 * Reads one VAST Linear element and its parent Creative on demand. It gives media files, skip
 * offset, duration in ms, click-through, click and event trackers, progress trackers, the first
 * usable icon and companions given as creative extensions. Times are parsed with StreamReader2, so
 * any text outside its time pattern reads as missing. Tracker URLs become TrackingEvent2 entries,
 * with blank ones dropped.
 */
package com.tappx.ads;

import android.text.TextUtils;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Linear creative: media files, duration, skip offset, click-through and tracking events.
 */
public class VastCreative {
    private final Node linear;

    public VastCreative(Node linear) {
        this.linear = linear;
    }

    public List getMediaFiles() {
        List list = new ArrayList();
        List nodes = XmlUtils.selectChildren(XmlUtils.selectFirstChild(linear, "MediaFiles"), "MediaFile");
        if (nodes != null) {
            for (Object node : nodes) {
                // Each MediaFile is wrapped as a NodeHolder with no filtering; choosing among them
                // happens elsewhere.
                list.add(new NodeHolder((Node) node));
            }
        }
        return list;
    }

    public String getSkipOffset() {
        return XmlUtils.getAttribute(linear, "skipoffset");
    }

    /**
     * Duration in ms, or -1 when missing or unreadable.
     */
    public int getDuration() {
        // For example, a Duration of "00:00:30" gives 30000, while "30s" or a missing element
        // gives -1.
        Integer millis = StreamReader2.parseTimeOffset(XmlUtils.getTextContent(XmlUtils.selectFirstChild(linear, "Duration")));
        return millis == null ? -1 : millis;
    }

    private Node videoClicks() {
        return XmlUtils.selectFirstChild(linear, "VideoClicks");
    }

    public String getClickThrough() {
        return XmlUtils.getTextContent(XmlUtils.selectFirstChild(videoClicks(), "ClickThrough"));
    }

    public List getClickTrackings() {
        // ClickTracking elements with blank text are dropped.
        return urls(XmlUtils.selectChildren(videoClicks(), "ClickTracking"));
    }

    private static List urls(List nodes) {
        List list = new ArrayList();
        if (nodes != null) {
            for (Object node : nodes) {
                String url = XmlUtils.getTextContent((Node) node);
                if (!TextUtils.isEmpty(url)) {
                    list.add(new TrackingEvent2(url));
                }
            }
        }
        return list;
    }

    /**
     * Tracking elements with one of the given event names.
     */
    public List getTrackingEvents(String... events) {
        // Only Tracking elements whose event attribute equals one of the names are kept, so
        // passing "closeLinear" and "close" collects both kinds in one list.
        return urls(XmlUtils.selectChildren(XmlUtils.selectFirstChild(linear, "TrackingEvents"), "Tracking", "event",
                java.util.Arrays.asList(events)));
    }

    /**
     * Progress trackers, each with its offset as a time or a percentage.
     */
    public List getProgressNodes() {
        List nodes = XmlUtils.selectChildren(XmlUtils.selectFirstChild(linear, "TrackingEvents"), "Tracking", "event",
                Collections.singletonList("progress"));
        // An empty list is returned when there are no progress trackers, so callers can loop
        // without a null check.
        return nodes == null ? new ArrayList() : nodes;
    }

    /**
     * The first Icon of the creative that can be shown, or null.
     */
    public VastIcon getIcon() {
        List icons = XmlUtils.selectChildren(XmlUtils.selectFirstChild(linear, "Icons"), "Icon");
        if (icons == null) {
            return null;
        }
        for (Object item : icons) {
            Node node = (Node) item;
            XmlHelper helper = new XmlHelper(node);
            MarkupLoader markup = MarkupLoader.from(helper);
            // An icon without usable markup, or without both a width and a height, is passed over
            // for the next one.
            if (markup == null || helper.getWidth() == null || helper.getHeight() == null) {
                continue;
            }
            Integer start = StreamReader2.parseTimeOffset(XmlUtils.getAttribute(node, "offset"));
            Integer duration = StreamReader2.parseTimeOffset(XmlUtils.getAttribute(node, "duration"));
            // A missing or unreadable offset makes the icon start at 0 ms, while a missing
            // duration stays null.
            VastIcon icon = new VastIcon(markup, helper.getWidth(), helper.getHeight(), start == null ? 0 : start, duration);
            icon.trackingUrls.addAll(urls(XmlUtils.selectChildren(node, "IconViewTracking")));
            return icon;
        }
        return null;
    }

    /**
     * Companions a creative brings as extensions, keyed by the extension's type.
     */
    public Map getContent() {
        Map content = new HashMap();
        // CreativeExtensions sit beside the Linear element, so the search starts from its parent
        // Creative.
        List extensions = XmlUtils.selectChildren(XmlUtils.selectFirstChild(linear.getParentNode(), "CreativeExtensions"), "CreativeExtension");
        if (extensions != null) {
            for (Object extension : extensions) {
                Node node = (Node) extension;
                String type = XmlUtils.getAttribute(node, "type");
                Companion companion = Companion.from(new VastCompanionTracking(node));
                if (type != null && companion != null) {
                    // Extensions without a type or without a usable companion are skipped, and a
                    // later one with the same type replaces an earlier one.
                    content.put(type, companion);
                }
            }
        }
        return content;
    }
}
