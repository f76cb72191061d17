// Stand-in for com.gu.option's callback, which the served directory chooser calls.
package com.gu.option;

public interface UnitFunction<T> {
    void apply(T value);
}
