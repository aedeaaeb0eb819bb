package com.welmenix.util;

import com.welmenix.utils.SPUtils;

/**
 * 旧版名称，键与读写方法见 {@link SPUtils}
 */
public class SPUtil extends SPUtils {
}
