package com.welmenix.util;

import com.welmenix.utils.DensityUtils;

/**
 * 旧版名称，方法见 {@link DensityUtils}
 */
public class DensityUtil extends DensityUtils {
}
