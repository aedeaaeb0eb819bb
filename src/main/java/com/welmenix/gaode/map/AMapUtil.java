package com.welmenix.gaode.map;

import com.welmenix.map.AMapUtils;

/**
 * 旧版名称，方法见 {@link AMapUtils}
 */
public class AMapUtil extends AMapUtils {
}
