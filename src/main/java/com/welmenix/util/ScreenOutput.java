package com.welmenix.util;

/**
 * 旧版名称，方法见 {@link com.welmenix.utils.ScreenOutput}
 */
public class ScreenOutput extends com.welmenix.utils.ScreenOutput {
}
