/*
 * Holds one shared integer constant, set to zero in a static initializer.
 */
package adid;

public final class ApiConstants extends BaseConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
