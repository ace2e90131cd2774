/*
 * Reads tracking URLs from a VAST companion node into new lists of TrackingEvent2, which are empty
 * when nothing matches. Click trackings come from CompanionClickTracking children. Tracking events
 * come from Tracking children of the first TrackingEvents child, selected by XmlUtils on the event
 * attribute with creativeView.
 */
package com.tappx.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public final class VastCompanionTracking {

    public final Node node;

    public final XmlHelper helper;

    public VastCompanionTracking(Node xml) {
        node = xml;
        helper = new XmlHelper(node);
    }

    public final ArrayList getClickTrackings() {
        ArrayList list = new ArrayList();
        List cNodes = XmlUtils.selectChildren(node, "CompanionClickTracking");

        if (cNodes != null) {
            for (Node cNode : (List<Node>) cNodes) {
                String trackingUrl = XmlUtils.getTextContent(cNode);

                // Blank or missing text is skipped here, whereas getTrackingEvents adds the text
                // of every matched node.
                if (!TextUtils.isEmpty(trackingUrl)) {
                    TrackingEvent2 tracking = new TrackingEvent2(trackingUrl);
                    list.add(tracking);
                }
            }
        }
        return list;
    }

    public final ArrayList getTrackingEvents() {
        ArrayList trackings = new ArrayList();
        // Only the first TrackingEvents child is read; without one, the list stays empty.
        Node trackingEventsNode = XmlUtils.selectFirstChild(node, "TrackingEvents");
        if (trackingEventsNode != null) {
            List nodes = XmlUtils.selectChildren(trackingEventsNode, "Tracking", "event", Collections.singletonList("creativeView"));
            for (Node trackingNode : (List<Node>) nodes) {
                String eventUrl = XmlUtils.getTextContent(trackingNode);
                TrackingEvent2 tracking = new TrackingEvent2(eventUrl);
                trackings.add(tracking);
            }
        }
        return trackings;
    }

}
