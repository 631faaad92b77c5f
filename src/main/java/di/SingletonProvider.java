/*
 * Wraps a factory provider so that the first result of get() is cached and returned on every later
 * call, with double-checked locking on volatile fields guarding creation. The UNINITIALIZED
 * sentinel marks the empty state, so a null result is cached too. After creation the factory
 * reference is cleared. wrapSingleton returns an existing SingletonProvider unchanged instead of
 * wrapping it a second time.
 */
package di;

import dagger.Lazy;

/**
 * A provider that implements thread-safe lazy initialization for singleton bindings.
 * @param <T> the type of object provided
 */
public final class SingletonProvider<T> implements javax.inject.Provider<T>, Lazy<T> {
  public static final Object UNINITIALIZED = new Object();

  public volatile javax.inject.Provider<T> factory;
  public volatile Object instance = UNINITIALIZED;

  public SingletonProvider(javax.inject.Provider<T> factory) {
    this.factory = factory;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object _instance = instance;
    if (_instance == UNINITIALIZED) {
      synchronized (this) {
        _instance = instance;
        if (_instance == UNINITIALIZED) {
          _instance = factory.get();
          // The lock is reentrant, so a call to get() made from inside factory.get() may already
          // have stored a value here; a different value fails below.
          Object unresolvedInstance = instance;
          // this is a recursive call, ensure it resolves
          if (unresolvedInstance != UNINITIALIZED && unresolvedInstance != _instance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + unresolvedInstance + " & " + _instance + ". This is likely "
                    + "due to a circular dependency.");
          }
          instance = _instance;
          // The factory is never read again once instance holds a value, so clearing it lets it be
          // garbage collected.
          factory = null;
        }
      }
    }
    return (T) _instance;
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> wrapSingleton(P provider) {
    if (provider instanceof SingletonProvider) {
      return provider;
    } else {
      return new SingletonProvider<T>(provider);
    }
  }
}
