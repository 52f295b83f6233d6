// Stands in for Realm's io.realm.RealmObject: Realm's native library is built for Android devices only and
// can't run here, so models are plain Java objects kept by the data layer.
package io.realm;

public abstract class RealmObject {
}
