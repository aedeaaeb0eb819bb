/*
 * Event carrying one where-value string, set only by the constructor because no setter exists.
 */
package com.welmenix.otto;

public class DynamicSearchWhereTextEvent {

    private String whereValue;

    public DynamicSearchWhereTextEvent(String whereValue) {
        this.whereValue = whereValue;
    }

    public String getWhereValue() {
        return whereValue;
    }
}
