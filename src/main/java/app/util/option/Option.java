/*
 * Holds a value that is either present (Some) or absent (None). Callers use it through ifPresent,
 * toList, or a for-each loop, since iteration goes through toList.
 */
package app.util.option;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class Option<T> implements Iterable<T> {

    public abstract void ifPresent(Consumer<T> consumer);

    public abstract List<T> toList();

    public static <S> Option<S> some(S element) {
        // Stores the element as given, null included, and some(null) still counts as present.
        return new Some<S>(element);
    }

    public static <S> Option<S> none() {
        return new None<S>();
    }

    @Override
    public Iterator<T> iterator() {
        // Yields one element for Some and none for None.
        return toList().iterator();
    }

    public static class Some<T> extends Option<T> {

        private final T value;

        public Some(T value) {
            this.value = value;
        }

        @Override
        public void ifPresent(Consumer<T> consumer) {
            consumer.accept(getValue());
        }

        public List<T> toList() {
            // The list cannot be changed and holds exactly the stored value.
            return Collections.singletonList(getValue());
        }

        public T getValue() {
            return value;
        }

        @Override
        public String toString() {
            // For example, some(3) prints "Some(3)".
            return String.format("Some(%s)", getValue());
        }
    }

    public static class None<T> extends Option<T> {

        public List<T> toList() {
            return Collections.emptyList();
        }

        public void ifPresent(Consumer<T> consumer) {
            // Ignore function.
        }

        @Override
        public String toString() {
            return "None";
        }
    }
}
