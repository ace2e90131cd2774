/*
 * A single shared Notifier instance that adds nothing beyond what the interface already provides
 * by default.
 */
package app.codec;

public final class DefaultNotifier implements Notifier {
    public static final DefaultNotifier INSTANCE = new DefaultNotifier();
}
