/*
 * Groups DecoderEntry lists into named buckets and remembers the order in which bucket names were
 * first requested. It then reports which resource classes can be decoded from a given data class
 * into a target class. Both methods lock the registry object.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResourceRegistry {
    
    public final ArrayList<String> bucketNames = new ArrayList<>();
    public final HashMap<String, List<DecoderEntry>> buckets = new HashMap<>();

    /**
     * The name is recorded only once, so repeated calls keep its first position; an empty list is
     * created on first use, and callers add entries to the returned list itself.
     */
    public synchronized List getOrCreateBucket(String bucketName) {
        if (!this.bucketNames.contains(bucketName)) {
            this.bucketNames.add(bucketName);
        }
        var entryList = this.buckets.get(bucketName);
        if (entryList == null) {
            entryList = new ArrayList<>();
            this.buckets.put(bucketName, entryList);
        }
        return (List) entryList;
    }

    /**
     * Walks buckets in name order and entries in insertion order, keeping each resource class
     * whose entry accepts data class a and that is assignable to b. For example, an
     * Object-to-String entry matches a=Integer, b=CharSequence.
     */
    public synchronized ArrayList getResourceClasses(Class a, Class b){
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (final String bn : this.bucketNames) {
            final List<DecoderEntry> bucket = this.buckets.get(bn);
            if (bucket == null) {
                continue;
            }
            for (final DecoderEntry entry : bucket) {
                boolean dataCheck = entry.dataClass.isAssignableFrom(a);
                boolean resourceCheck = b.isAssignableFrom(entry.resourceClass);
                boolean match = dataCheck && resourceCheck;
                if (!match) {
                    continue;
                }
                // Duplicates are skipped, so each resource class appears once, at its first
                // position.
                if (arrayList.contains(entry.resourceClass)) {
                    continue;
                }
                arrayList.add(entry.resourceClass);
            }
        }
        return arrayList;
    }
}
