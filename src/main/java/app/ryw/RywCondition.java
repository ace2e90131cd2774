/*
 * A condition checked against a nested map from string keys to per-message LoadErrorLog entries.
 * isMet tests it, getRywData picks a LoadErrorLog from the map or returns null, and getId
 * identifies it.
 */
package app.ryw;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RywCondition {
    @Nullable
    rywdata.LoadErrorLog getRywData(@NotNull Map<String, ? extends Map<InterstitialLogMessage, rywdata.LoadErrorLog>> data);

    boolean isMet(@NotNull Map<String, ? extends Map<InterstitialLogMessage, rywdata.LoadErrorLog>> data);

    @NotNull
    String getId();
}
