// Stand-in for com.gu.option's Option, which the served directory chooser calls: it hands on to
// the project's own app.util.option.Option, the same type under another name.
package com.gu.option;

import java.util.NoSuchElementException;

import app.util.option.Consumer;

public class Option<T> {

    private final app.util.option.Option<T> option;

    private Option(app.util.option.Option<T> option) {
        this.option = option;
    }

    public static <T> Option<T> some(T value) {
        return new Option<T>(app.util.option.Option.some(value));
    }

    public static <T> Option<T> none() {
        return new Option<T>(app.util.option.Option.<T>none());
    }

    public static <T> Option<T> option(T value) {
        return value == null ? Option.<T>none() : some(value);
    }

    public T get() {
        for (T value : option) {
            return value;
        }
        throw new NoSuchElementException("None.get");
    }

    public void foreach(final UnitFunction<T> function) {
        option.ifPresent(new Consumer<T>() {
            @Override
            public void accept(T value) {
                function.apply(value);
            }
        });
    }
}
