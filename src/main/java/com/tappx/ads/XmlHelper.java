/*
 * Reads child resources, size attributes and a click-through URL from one VAST element, looking
 * each value up again on every call through XmlUtils.
 */
package com.tappx.ads;

import org.w3c.dom.Node;

/**
 * Reads the resources and size of a companion-like element.
 */
public class XmlHelper {
    private final Node node;

    public XmlHelper(Node node) {
        this.node = node;
    }

    public String getStaticResource() {
        return XmlUtils.getTextContent(XmlUtils.selectFirstChild(node, "StaticResource"));
    }

    public String getHtmlResource() {
        return XmlUtils.getTextContent(XmlUtils.selectFirstChild(node, "HTMLResource"));
    }

    public String getIframeResource() {
        return XmlUtils.getTextContent(XmlUtils.selectFirstChild(node, "IFrameResource"));
    }

    public Integer getWidth() {
        return XmlUtils.getIntAttribute(node, "width");
    }

    public Integer getHeight() {
        return XmlUtils.getIntAttribute(node, "height");
    }

    public String getClickThrough() {
        String click = XmlUtils.getTextContent(XmlUtils.selectFirstChild(node, "CompanionClickThrough"));
        // CompanionClickThrough wins; when it is absent IconClickThrough is tried, so the same
        // helper serves companions and icons.
        return click != null ? click : XmlUtils.getTextContent(XmlUtils.selectFirstChild(node, "IconClickThrough"));
    }
}
