package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.AddTravelLocationInfoModel}
 */
public class AddTravelLocationInfoModle extends com.welmenix.model.AddTravelLocationInfoModel {
}
