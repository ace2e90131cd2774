/*
 * Declares an empty holder class whose only constructor is private, so it is never instantiated.
 */
package androidx.compose.ui.test.junit4;

public final class ResourceIds {
    private ResourceIds() {}
}
