/*
 * Declares an empty holder class with only a private constructor, so it is never instantiated.
 */
package androidx.compose.ui.test.manifest;

public final class ResourceIds {
    private ResourceIds() {}
}
