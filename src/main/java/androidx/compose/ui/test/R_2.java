package androidx.compose.ui.test;

/**
 * Class with no members and only a private constructor, so no code outside it can create one.
 */
public final class R_2 {
    private R_2() {
    }
}
