/*
 * Parses VAST XML text into a DOM held by the instance and answers queries against it. parse2 must
 * run first. Until it succeeds, or when the root element is not named VAST, both lookups find
 * nothing. getAds wraps each Ad child of the root in a VastEntry, and getError reads the text of
 * the root's first Error child. A later parse2 replaces the held document.
 */
package com.tappx.ads;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A parsed VAST document: its Ad elements and its top-level Error tracker.
 */
public class VastDocument {
    /**
     * Null until parse2 succeeds; a parse that throws leaves the previous document in place, since
     * the assignment never runs.
     */
    private Document document;

    /**
     * Throws on text that is not XML; entities and DTDs are refused.
     */
    public void parse2(String content) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Coalescing merges CDATA sections into the surrounding text, so a URL wrapped in CDATA
        // reads back as one text value.
        factory.setCoalescing(true);
        factory.setExpandEntityReferences(false);
        try {
            // With this feature on, any document that declares a DOCTYPE fails to parse.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // Parsers without the feature refuse nothing more.
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        document = builder.parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    private Node root() {
        if (document == null) {
            return null;
        }
        Node root = document.getDocumentElement();
        // Any other root name yields null, which both lookups treat as a document with nothing in
        // it.
        return root != null && "VAST".equals(root.getNodeName()) ? root : null;
    }

    public List getAds() {
        List ads = new ArrayList();
        // A null result from the lookup leaves the returned list empty rather than null.
        List nodes = XmlUtils.selectChildren(root(), "Ad");
        if (nodes != null) {
            for (Object node : nodes) {
                ads.add(new VastEntry((Node) node));
            }
        }
        return ads;
    }

    /**
     * The document's own Error URL, or null.
     */
    public TrackingEvent2 getError() {
        String url = XmlUtils.getTextContent(XmlUtils.selectFirstChild(root(), "Error"));
        // Blank or missing Error text yields null, so callers never get a tracker with an empty
        // URL.
        return url == null || url.isEmpty() ? null : new TrackingEvent2(url);
    }
}
