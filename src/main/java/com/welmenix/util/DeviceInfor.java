package com.welmenix.util;

import com.welmenix.utils.DeviceInforUtils;

/**
 * 旧版名称，屏幕信息见 {@link DeviceInforUtils}
 */
public class DeviceInfor extends DeviceInforUtils {
}
