package com.welmenix.util;

import com.welmenix.utils.StringCodeUtils;

/**
 * 旧版名称，方法见 {@link StringCodeUtils}
 */
public class StringCode extends StringCodeUtils {
}
