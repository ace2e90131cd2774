/*
 * Keeps an ordered list of ModelLoaderEntry items and returns the loader of the first entry whose
 * data class accepts a given class.
 */
package app.registry;

import java.util.ArrayList;

import w0.m_2;

public final class LoaderRegistry {
    
    public final ArrayList entries = new ArrayList();

    /**
     * Scans in insertion order, so earlier entries win; returns null when none match or the list
     * is empty.
     */
    public synchronized m_2 findEncoder(Class a) {
        ModelLoaderEntry entry;
        boolean isAssignableFrom;
        int n;
        int i = 0;
        n = this.entries.size();
        while (i < n) {

            entry = (ModelLoaderEntry) this.entries.get(i);
            isAssignableFrom = entry.dataClass.isAssignableFrom(a);
            if (isAssignableFrom) {
                return entry.loader;
            }
            ++i;
        }
        return null;
    }
}
