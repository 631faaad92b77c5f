package di;

/** A {@link Provider} implementation that delegates get() to the provider held in {@link #delegate}. */
public final class DelegateProvider<T> implements Provider<T> {

  /**
   * The provider that actually provides the instance. This must be set before get() is called.
   */
  public javax.inject.Provider<T> delegate;

  @Override
  public T get() {
    if (delegate == null) {
      throw new IllegalStateException();
    }

    return  delegate.get();
  }
}
