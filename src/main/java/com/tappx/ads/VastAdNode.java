/*
 * Wraps one VAST InLine or Wrapper DOM node and reads its parts on demand, each getter walking the
 * children afresh. Text-bearing elements become TrackingEvent2 entries and Linear children become
 * VastCreative. Each Companion becomes a VastCompanionTracking, and verification
 * JavaScriptResource texts are flattened into one list.
 */
package com.tappx.ads;

import android.text.TextUtils;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * An InLine or Wrapper element: its impressions, error trackers, linear creatives, companions and
 * verification scripts.
 */
public class VastAdNode {
    /**
     * The InLine or Wrapper element itself.
     */
    public final Object data;

    public VastAdNode(Node node) {
        this.data = node;
    }

    private Node node() {
        return (Node) data;
    }

    /**
     * Builds one TrackingEvent2 for each node with non-empty text, so blank elements are dropped
     * and a null list gives an empty one.
     */
    private static ArrayList urls(List nodes) {
        ArrayList list = new ArrayList();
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

    public List getImpressions() {
        return urls(XmlUtils.selectChildren(node(), "Impression"));
    }

    public ArrayList getErrorTrackers() {
        return urls(XmlUtils.selectChildren(node(), "Error"));
    }

    private List creativeNodes() {
        List list = XmlUtils.selectChildren(XmlUtils.selectFirstChild(node(), "Creatives"), "Creative");
        // Gives an empty list when there are no Creative children, so the loops below need no null
        // check.
        return list == null ? new ArrayList() : list;
    }

    /**
     * The Linear creatives, in document order.
     */
    public ArrayList getCreatives() {
        ArrayList creatives = new ArrayList();
        // A Creative without a Linear child, such as one that holds only companions, is skipped.
        for (Object creative : creativeNodes()) {
            Node linear = XmlUtils.selectFirstChild((Node) creative, "Linear");
            if (linear != null) {
                creatives.add(new VastCreative(linear));
            }
        }
        return creatives;
    }

    /**
     * Every Companion element of the creatives' CompanionAds.
     */
    public ArrayList getCompanionTrackings() {
        ArrayList companions = new ArrayList();
        for (Object creative : creativeNodes()) {
            Node companionAds = XmlUtils.selectFirstChild((Node) creative, "CompanionAds");
            List nodes = XmlUtils.selectChildren(companionAds, "Companion");
            // Creatives with no Companion children add nothing.
            if (nodes != null) {
                for (Object node : nodes) {
                    companions.add(new VastCompanionTracking((Node) node));
                }
            }
        }
        return companions;
    }

    /**
     * JavaScript verification resources of AdVerifications, as tracking entries.
     */
    public ArrayList getVerifications() {
        ArrayList list = new ArrayList();
        List verifications = XmlUtils.selectChildren(XmlUtils.selectFirstChild(node(), "AdVerifications"), "Verification");
        if (verifications != null) {
            for (Object verification : verifications) {
                // The scripts of all Verification elements end up in one flat list, which loses
                // the verification each one came from.
                list.addAll(urls(XmlUtils.selectChildren((Node) verification, "JavaScriptResource")));
            }
        }
        return list;
    }
}
