/*
 * Realm record for the FAQ text, kept in a formatted and an unformatted version.
 */
package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

public class Faq extends RealmObject {

    private String formattedFaq;
    private String unformattedFaq;

    public String getFormattedFaq() {
        return formattedFaq;
    }

    public String getUnformattedFaq() {
        return unformattedFaq;
    }
}
