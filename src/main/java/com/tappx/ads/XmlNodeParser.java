package com.tappx.ads;

import org.w3c.dom.Node;

/**
 * Converts an XML node to its text content.
 */
public final class XmlNodeParser implements XmlUtils.NodeConverter {


    /**
     * Returns the node's text content.
     */
    @Override
    public final Object convert(final Node node) {
        final String textContent = XmlUtils.getTextContent(node);
        return textContent;
    }
}
