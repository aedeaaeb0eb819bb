package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.ScenicInfor}
 */
public class ScenicInfor extends com.welmenix.model.ScenicInfor {
}
