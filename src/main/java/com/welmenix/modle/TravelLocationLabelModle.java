package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.TravelLocationLabelModle}
 */
public class TravelLocationLabelModle extends com.welmenix.model.TravelLocationLabelModle {
}
