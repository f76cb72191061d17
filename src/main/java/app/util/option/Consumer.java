/*
 * Callback taking one value, used by Option.ifPresent to act on it.
 */
package app.util.option;

public interface Consumer<T> {
    void accept(T t);
}
