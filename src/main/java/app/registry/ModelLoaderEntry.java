/*
 * Immutable pairing of a data class with the loader that LoaderRegistry returns when that class
 * matches.
 */
package app.registry;

import w0.m_2;

public final class ModelLoaderEntry {
    
    public final Class dataClass;
    
    public final m_2 loader;
    
    public ModelLoaderEntry(Class dataClass,
                            m_2 loader) {
        this.dataClass = dataClass;
        this.loader = loader;
    }
}
