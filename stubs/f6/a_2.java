// Stand-in for the obfuscated lazy-value interface that di's providers implement.
package f6;

public interface a_2<T> {
    T get();
}
