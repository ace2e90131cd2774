/*
 * Mutable holder for one ad slot: an item list created empty at construction, plus a source,
 * label, URL, priority and config set through setters. Only items, source, url and label can be
 * read back; priority and config are stored without getters.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSlot2 {

    private final List items;
    private AdSource source;
    /**
     * Stays -1 until setPriority is called.
     */
    private int priority = -1;
    private String label;
    private AdConfig3 config;
    private String url;

    public AdSlot2() {
        items = new ArrayList<>();
    }

    public List getItems() {
        return items;
    }

    public AdSource getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return Label related with this AdSlot2
     */

    public String getLabel() {
        return label;
    }

    /**
     * Always returns null; this class keeps no tracking object.
     */
    public EmptyBase getTracking() {
        return null;
    }

    /**
     * True when the item list has no entries, whether or not a source or url was set.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /* Setters */

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    public void setConfig(AdConfig3 config) {
        this.config = config;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
