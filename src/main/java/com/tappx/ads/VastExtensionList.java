/*
 * Wraps a DOM node and lists its direct Extension children in document order, each wrapped in a
 * new XmlNodeWrapper.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class VastExtensionList {
    private final Node node;

    public VastExtensionList(Node node) {
        this.node = node;
    }

    public List getExtensions() {
        List list = new ArrayList();
        for (Node element : (List<Node>) XmlUtils.selectChildren(this.node, "Extension")) {
            list.add(new XmlNodeWrapper(element));
        }
        return list;
    }
}
