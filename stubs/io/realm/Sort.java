// Stands in for Realm's io.realm.Sort (sort order of a query): Realm's native library can't run here.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
