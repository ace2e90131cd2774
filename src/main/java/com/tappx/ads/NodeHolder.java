/*
 * Wraps a DOM node so media-file entries can be passed around as NodeHolder objects.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

public final class NodeHolder {
    public final Node node;

    public NodeHolder(Node node) {
        this.node = node;
    }
}
