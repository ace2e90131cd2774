/*
 * Pairs a data class and a resource class with a decoder; ResourceRegistry matches entries by
 * these two classes when listing which resource types can be decoded.
 */
package app.registry;

import androidx.annotation.NonNull;

import w0.l;

public final class DecoderEntry {
    
    public final Class dataClass;
    
    public final Class resourceClass;
    
    public final l decoder;

    public DecoderEntry(@NonNull Class<Object> dataClass, @NonNull Class<Object> resourceClass,
                 l decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
