/*
 * Null-tolerant DOM helpers: child selection by node name with an optional attribute-value filter,
 * attribute and text reads, and document-wide lookups that return the first non-null converted
 * value. Most methods return null rather than throwing when given a null node or name. The child
 * selectors look only at direct children, while selectValue and selectString search every element
 * in the document.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlUtils {

    public interface NodeConverter {
        Object convert(Node node);
    }

    public static Node selectFirstChild(Node parent, String childName, String attributeName, List attributeValues) {
        List list;
        // Returns null when no child matches, the same as for a null parent or name.
        if (parent != null && childName != null && (list = selectChildren(parent, childName, attributeName, attributeValues)) != null && !list.isEmpty()) {
            return (Node) list.get(0);
        }
        return null;
    }

    public static List selectChildren(Node parentNode, String childNodeName, String attributeName, List attributeValues) {
        if (parentNode != null && childNodeName != null) {
            ArrayList children = new ArrayList<>();
            NodeList _childNodeList = parentNode.getChildNodes();
            for (int i = 0; i < _childNodeList.getLength(); i++) {
                Node node = _childNodeList.item(i);
                // Node names are compared exactly and case-sensitively, and only direct children
                // of parentNode are examined, not deeper descendants.
                if (node.getNodeName().equals(childNodeName) && matchesAttribute(node, attributeName, attributeValues)) {
                    children.add(node);
                }
            }
            // No matches give an empty list; null is returned only for a null parent or child
            // name.
            return children;
        }
        return null;
    }

    public static Node selectFirstChild(Node from, String childNodeName) {
        return selectFirstChild(from, childNodeName, null, null);
    }

    public static List selectChildren(Node from, String childNodeName) {
        return selectChildren(from, childNodeName, null, null);
    }

    public static boolean matchesAttribute(Node node, String attributeName, List testValues) {
        // Without both an attribute name and a value list, no filtering applies and every node
        // matches. With both, the attribute must exist and its value must appear in the list; for
        // example, type="video" matches the list ["video", "audio"].
        if (attributeName != null && testValues != null) {
            boolean res = false;
            Node attributeNode;
            NamedNodeMap attributesMap = node.getAttributes();
            if (attributesMap != null && (attributeNode = attributesMap.getNamedItem(attributeName)) != null && testValues.contains(attributeNode.getNodeValue())) {
                res = true;
            }
            return res;
        }
        return true;
    }

    public static String getTextContent(Node node) {
        // Reads only the first child's value, so <Id> 42 </Id> gives "42"; an element whose first
        // child is another element has a null node value and yields null.
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        return node.getFirstChild().getNodeValue().trim();
    }

    public static Integer getIntAttribute(Node node, String attributeName) {
        Integer parsed;
        if (node == null || attributeName == null) {
            return null;
        }
        try {
            // A missing attribute passes null to parseInt, which throws NumberFormatException, so
            // missing and non-numeric values both return null.
            parsed = Integer.parseInt(getAttribute(node, attributeName));
        } catch (NumberFormatException e) {
            parsed = null;
        }
        return parsed;
    }

    public static String getAttribute(Node node, String attributeName) {
        if (node != null && attributeName != null) {
            NamedNodeMap attributesMap = node.getAttributes();
            Node namedItem = attributesMap.getNamedItem(attributeName);
            if (namedItem != null) {
                return namedItem.getNodeValue();
            }
            return null;
        }
        return null;
    }

    public static Object selectValue(Document document, String tagName, String attributeName, String testValue, NodeConverter converter) {
        if (document == null) {
            return null;
        }
        // getElementsByTagName matches elements at any depth, in document order.
        NodeList tags = document.getElementsByTagName(tagName);
        if (tags == null) {
            return null;
        }
        // A single test value is wrapped in a list for matchesAttribute; a null test value
        // disables the attribute filter.
        List testValues = testValue == null ? null : Arrays.asList(testValue);
        Object val;
        for (int i = 0; i < tags.getLength(); i++) {
            Node tag = tags.item(i);
            // Tags whose converter result is null are skipped, and the search continues with the
            // next tag.
            if (tag != null && matchesAttribute(tag, attributeName, testValues) && (val = converter.convert(tag)) != null) {
                return val;
            }
        }
        return null;
    }

    public static String selectString(Document document, String tagName) {
        return selectString(document, tagName, null, null);
    }

    public static String selectString(Document document, String tagName, String attributeName, String testValue) {
        // Uses XmlNodeParser as the converter and casts its result to String.
        return (String) selectValue(document, tagName, attributeName, testValue, new XmlNodeParser());
    }
}
