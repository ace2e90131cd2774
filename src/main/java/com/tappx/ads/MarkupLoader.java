/*
 * Serializable value that pairs a resource kind with its text. from builds it out of an XmlHelper,
 * toHtml turns it into a complete page, and loadInto hands that page to an AdWebView. Image and
 * frame resources are wrapped in a margin-free page stretched to the view's width, while HTML is
 * passed through as it is.
 */
package com.tappx.ads;

import java.io.Serializable;

/**
 * What a companion or icon shows: an image, an HTML snippet or a page in a frame.
 */
public class MarkupLoader implements Serializable {
    public enum Type {
        STATIC,
        HTML,
        IFRAME
    }

    private final Type type;
    private final String resource;

    public MarkupLoader(Type type, String resource) {
        this.type = type;
        this.resource = resource;
    }

    public Type getType() {
        return type;
    }

    public String getResource() {
        return resource;
    }

    /**
     * The first resource the helper has, HTML before image before frame, or null.
     */
    public static MarkupLoader from(XmlHelper helper) {
        // The order of the checks sets the priority when a helper has several resources: HTML wins
        // even if an image is also present.
        if (helper.getHtmlResource() != null) {
            return new MarkupLoader(Type.HTML, helper.getHtmlResource());
        }
        if (helper.getStaticResource() != null) {
            return new MarkupLoader(Type.STATIC, helper.getStaticResource());
        }
        if (helper.getIframeResource() != null) {
            return new MarkupLoader(Type.IFRAME, helper.getIframeResource());
        }
        return null;
    }

    /**
     * For STATIC the page holds a single img at 100% width with the resource as its src. IFRAME
     * gives a borderless iframe filling width and height. HTML, the default branch, returns the
     * resource itself.
     */
    public String toHtml() {
        switch (type) {
            case STATIC:
                return "<html><body style=\"margin:0\"><img src=\"" + resource + "\" width=\"100%\"/></body></html>";
            case IFRAME:
                return "<html><body style=\"margin:0\"><iframe src=\"" + resource + "\" width=\"100%\" height=\"100%\" frameborder=\"0\"></iframe></body></html>";
            default:
                return resource;
        }
    }

    /**
     * The view always receives HTML text, so a STATIC resource is shown through an img element
     * rather than loaded as a URL.
     */
    public void loadInto(AdWebView webView) {
        webView.load(toHtml());
    }
}
