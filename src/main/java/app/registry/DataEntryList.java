/*
 * Holds a mutable, raw-typed list that callers fill and read directly.
 */
package app.registry;

import java.util.ArrayList;

public final class DataEntryList {
    
    public final ArrayList entries = new ArrayList<>();
}
