/*
 * Event object carrying one ActivityMainModel, given in the constructor and replaceable with
 * setModel; it keeps the passed reference, not a copy.
 */
package com.welmenix.otto;

import com.welmenix.model.ActivityMainModel;

public class ActivityMainModelMessageChangeEvent {

    private ActivityMainModel model;

    public ActivityMainModel getModel() {
        return model;
    }

    public void setModel(ActivityMainModel model) {
        this.model = model;
    }

    public ActivityMainModelMessageChangeEvent(ActivityMainModel model) {
        this.model = model;
    }
}
