/*
 * Immutable pairing of a model class with its factory object.
 */
package app.registry;

public final class LoaderEntry {
    
    public final Class modelClass;
    public final w0.c factory;
    
    public LoaderEntry(Class modelClass, w0.c factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }
}
