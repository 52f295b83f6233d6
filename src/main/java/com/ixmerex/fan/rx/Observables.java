package com.ixmerex.fan.rx;

import java.util.List;

import io.reactivex.Observable;

public final class Observables {

    private Observables() {
    }

    /**
     * Pairs each item with the one before it, from the second item on: a, b, c gives (a, b), (b, c).
     */
    public static <T> Observable<CombinationPair<T>> combinePrevious(Observable<T> source) {
        return source.buffer(2, 1)
                .filter((List<T> items) -> items.size() == 2)
                .map((List<T> items) -> new CombinationPair<>(items.get(0), items.get(1)));
    }
}
