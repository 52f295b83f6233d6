// Stands in for Realm's io.realm.RealmList: Realm's native library can't run here, so a model's list is a
// plain ArrayList.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public RealmList(Collection<? extends E> c) {
        super(c);
    }

    public E first() {
        return get(0);
    }
}
