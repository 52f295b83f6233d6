/*
 * Realm-stored single season statistic as a name and value pair, both kept as strings.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class SeasonStat extends RealmObject {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
