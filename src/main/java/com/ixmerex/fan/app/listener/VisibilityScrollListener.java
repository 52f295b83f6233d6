/*
 * Tracks which adapter positions of a RecyclerView that uses a LinearLayoutManager are on screen,
 * and publishes that set through a BehaviorSubject. The constructor computes a first set at once,
 * and each onScrolled call recomputes it through the same update method. A set is emitted only
 * when it differs from the last one, and a new subscriber at once receives the latest set.
 */
package com.ixmerex.fan.app.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Reports the adapter positions of the list's visible (wholly or partly) items each time they
 * change, on scrolling or after a layout.
 */
public class VisibilityScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Holds the last emitted set, which update compares against to skip duplicates; it has no
     * value until the first emission.
     */
    private final BehaviorSubject<Set<Integer>> visiblePositions = BehaviorSubject.create();

    public VisibilityScrollListener(RecyclerView recyclerView) {
        // Computes a first set before any scroll; if the list has no adapter yet or uses another
        // layout manager, nothing is emitted here.
        update(recyclerView);
    }

    public Subject<Set<Integer>> getVisibleAdapterPositionsSubject() {
        return visiblePositions;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        update(recyclerView);
    }

    private void update(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Clamped to the last adapter index so positions past the item count are never reported,
        // e.g. last visible 12 with 10 items gives 9.
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), recyclerView.getAdapter().getItemCount() - 1);
        Set<Integer> positions = new HashSet<>();
        // With nothing visible, first is NO_POSITION and the loop adds nothing, giving an empty
        // set; with first 3 and last 6 the set is {3, 4, 5, 6}.
        for (int i = Math.max(first, 0); first != RecyclerView.NO_POSITION && i <= last; i++) {
            positions.add(i);
        }
        positions = Collections.unmodifiableSet(positions);
        // getValue is null before the first emission, and equals(null) is false, so the first set,
        // even an empty one, is always emitted.
        if (!positions.equals(visiblePositions.getValue())) {
            visiblePositions.onNext(positions);
        }
    }
}
