package com.welmenix.util;

/**
 * 提示，方法见 {@link com.welmenix.utils.ScreenOutput}
 */
public class ToastHelper extends com.welmenix.utils.ScreenOutput {
}
