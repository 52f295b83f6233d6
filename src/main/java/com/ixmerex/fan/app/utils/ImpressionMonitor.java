package com.ixmerex.fan.app.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Which items (e.g. promotion ids) are in view. While active it emits the viewable set each time
 * that changes; while inactive it emits the empty set. It starts with the empty set.
 */
public class ImpressionMonitor {

    private final BehaviorSubject<Set<String>> impressions = BehaviorSubject.createDefault(Collections.<String>emptySet());
    private Set<String> viewables = Collections.emptySet();
    private boolean active;

    public synchronized void setViewables(Set<String> ids) {
        viewables = Collections.unmodifiableSet(new HashSet<>(ids));
        publish();
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
        publish();
    }

    public Observable<Set<String>> getImpressions() {
        return impressions;
    }

    private void publish() {
        Set<String> current = active ? viewables : Collections.<String>emptySet();
        if (!current.equals(impressions.getValue())) {
            impressions.onNext(current);
        }
    }
}
