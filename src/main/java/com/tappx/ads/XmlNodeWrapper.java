/*
 * Holds one DOM Node fixed at construction and returns it unchanged.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

public class XmlNodeWrapper {

    private final Node node;

    public XmlNodeWrapper(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
