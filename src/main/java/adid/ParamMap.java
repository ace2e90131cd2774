/*
 * For an empty value, put delegates to putIfNotEmpty, which returns null and leaves any existing
 * entry unchanged.
 */
package adid;

import java.util.HashMap;

@SuppressWarnings("serial")
public abstract class ParamMap extends HashMap<String, String> {

    // Empty values are not stored.
    public final String putIfNotEmpty(String key, String value) {
        if (Utils2.isEmpty(value)) {
            return null;
        }
        // Calls super.put directly, because calling put here would recurse back into this method.
        return (String) super.put(key, value);
    }

    @Override
    public final String put(String key, String value) {
        return putIfNotEmpty(key, value);
    }
}
