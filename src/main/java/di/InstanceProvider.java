package di;

import dagger.Lazy;

/**
 * An {@link Provider} implementation that simply returns the instance provided at constructor.
 */
public final class InstanceProvider<T> implements Provider<T>, Lazy<T> {
  /**
   * Only this factory rejects null; the constructor accepts null and get() then returns it.
   */
  public static InstanceProvider of(Object instance) {
    if (instance == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new InstanceProvider(instance);
  }

  public final T instance;

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }
}
