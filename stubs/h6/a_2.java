// Stand-in for the obfuscated provider interface that di.Provider and the providers build on.
package h6;

public interface a_2<T> {
    T get();
}
