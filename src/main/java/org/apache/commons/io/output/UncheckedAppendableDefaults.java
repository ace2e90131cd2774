/*
 * Static helpers forward each append variant to the given UncheckedAppendable and return its
 * result, while a factory wraps a plain Appendable in a new UncheckedAppendableImpl.
 */
package org.apache.commons.io.output;

import java.io.IOException;

/**
 * Holds the default and static method bodies of {@link UncheckedAppendable}.
 */
public final class UncheckedAppendableDefaults {

    public static Appendable append(final UncheckedAppendable self, final char c) throws IOException {
        return self.append(c);
    }

    public static Appendable append(final UncheckedAppendable self, final CharSequence charSequence) throws IOException {
        return self.append(charSequence);
    }

    /**
     * Start and end pass through unchanged; no range check happens here.
     */
    public static Appendable append(final UncheckedAppendable self, final CharSequence charSequence, final int start, final int end) throws IOException {
        return self.append(charSequence, start, end);
    }

    /**
     * Each call builds a fresh wrapper, with nothing cached.
     */
    public static UncheckedAppendable on(final Appendable appendable) {
        return new UncheckedAppendableImpl(appendable);
    }
}
