/*
 * Wraps the DOM node of a single Ad entry from a parsed VAST document.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

public final class VastEntry {

    public final Node node;

    public VastEntry(Node node) {
        this.node = node;
    }
}
