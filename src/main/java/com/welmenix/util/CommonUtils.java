package com.welmenix.util;

/**
 * 旧版名称，方法见 {@link com.welmenix.utils.CommonUtils}
 */
public class CommonUtils extends com.welmenix.utils.CommonUtils {
}
