package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.DraftItemModel}
 */
public class DraftItemModle extends com.welmenix.model.DraftItemModel {
}
