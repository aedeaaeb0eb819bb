package com.welmenix.util;

/**
 * 旧版名称，方法见 {@link com.welmenix.utils.CompressImageUtils}
 */
public class CompressImageUtils extends com.welmenix.utils.CompressImageUtils {
}
