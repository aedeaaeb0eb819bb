package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.ContinentInfor}
 */
public class ContinentInfor extends com.welmenix.model.ContinentInfor {
}
