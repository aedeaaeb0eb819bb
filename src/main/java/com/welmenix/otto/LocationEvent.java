/*
 * Event carrying one PositionModel, which only the constructor assigns because there is no setter.
 */
package com.welmenix.otto;

import com.welmenix.model.PositionModel;

public class LocationEvent {

    private PositionModel position;

    public LocationEvent(PositionModel position) {
        this.position = position;
    }

    public PositionModel getPosition() {
        return position;
    }
}
