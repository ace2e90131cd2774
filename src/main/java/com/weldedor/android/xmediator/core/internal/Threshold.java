/*
 * Abstract base for two value types, Percentage holding a float and Points holding a long. Each
 * has value equality, hashing and a toString such as Percentage(value=12.5) or Points(value=100).
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Threshold {

    public static final class Percentage extends Threshold {
        public final float value;

        public Percentage(float f) {
            super();
            this.value = f;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // A Percentage never equals a Points, even with the same number, because each equals
            // checks its own type.
            if (!(obj instanceof Percentage)) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, and
            // Float.hashCode agrees with both.
            if (Float.compare(this.value, ((Percentage) obj).value) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(this.value);
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Percentage(value=");
            return sb.append(this.value).append(')').toString();
        }
    }

    public static final class Points extends Threshold {
        public final long value;

        public Points(long j) {
            super();
            this.value = j;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Points)) {
                return false;
            }
            if (this.value != ((Points) obj).value) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32-bit halves, so 100 hashes to 100 and -1
            // hashes to 0.
            return Long.hashCode(this.value);
        }

        @Override
        @NotNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Points(value=");
            return sb.append(this.value).append(')').toString();
        }
    }
}
