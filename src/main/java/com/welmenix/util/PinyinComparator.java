package com.welmenix.util;

import com.welmenix.utils.PinyinComparatorUtils;

/**
 * 旧版名称，比较规则见 {@link PinyinComparatorUtils}
 */
public class PinyinComparator extends PinyinComparatorUtils {
}
