package di;

/**
 * Adds no members; it only joins h6.a_2 under this package's type.
 */
public interface Provider<T> extends h6.a_2<T> { }
