package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.ActivitiesInforModel}
 */
public class ActivitiesInforModle extends com.welmenix.model.ActivitiesInforModel {
}
