package di2;

import javax.inject.Provider;

import java.util.Objects;

/**
 * Provider that scopes instances to a component.
 *
 * <p>In particular this implementation uses {@code volatile} to read the value and double-check
 * locking via {@code volatile}, checks for recursive initialization (via {@link
 * IllegalStateException}), and eventually clears the delegate's reference after
 * initialization.
 */
public final class ScopedProvider<T> implements Provider<T> {

  /**
   * Sentinel that marks a provider with no cached value yet; compared by identity, so a null
   * result from the delegate is still cached and never mistaken for "not yet initialized".
   */
  public static final Object uninitialized = new Object();

  /** Preferred way to get a {@code ScopedProvider}. */
  public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
    Objects.requireNonNull(delegate);
    // Wrapping an already scoped provider returns it unchanged, so double wrapping never adds a
    // second cache layer.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider<T> provider = new ScopedProvider<T>();
    provider.value = uninitialized;
    provider.delegate = delegate;
    return provider;
  }

  public volatile Provider<T> delegate;
  public volatile Object value;

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    var result = value;
    // Fast path: once initialized, reads the volatile field without taking the lock.
    if (result == uninitialized) {
      synchronized (this) {
        result = value;
        if (result == uninitialized) {
          result = delegate.get();
          // A recursive call may already have stored a different instance.
          Object current = value;
          // A recursive get() on this thread can re-enter the lock and store first; identical
          // results are tolerated, differing ones fail.
          if (current != uninitialized && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          value = result;
          /* Release the delegate, since we no longer need it. */
          delegate = null;
        }
      }
    }
    // Unchecked cast; the stored object always came from a Provider<T>.
    return (T) result;
  }
}
