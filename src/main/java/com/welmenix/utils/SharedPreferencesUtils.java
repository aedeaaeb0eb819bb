package com.welmenix.utils;

/**
 * 旧版名称，键与读写方法见 {@link SPUtils}
 */
public class SharedPreferencesUtils extends SPUtils {
}
