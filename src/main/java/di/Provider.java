package di;

/**
 * Adds no members; it only joins javax.inject.Provider under this package's type.
 */
public interface Provider<T> extends javax.inject.Provider<T> { }
