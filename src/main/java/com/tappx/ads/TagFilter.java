/*
 * A RequestQueue filter that selects requests whose tag is the very same object as the given one,
 * compared with == rather than equals.
 */
package com.tappx.ads;

/**
 * Matches the requests carrying one tag.
 */
public final class TagFilter implements RequestQueue.RequestFilter {
    public final Object tag;

    public TagFilter(Object tag) {
        this.tag = tag;
    }

    @Override
    public final boolean matches(Request request) {
        return request.getTag() == tag;
    }
}
