package com.welmenix.modle;

/**
 * 旧版名称，见 {@link com.welmenix.model.BasePinyinComparator}
 */
public class BasePinyinComparator extends com.welmenix.model.BasePinyinComparator {
}
