/*
 * Orders items by their sort letters, placing "@" before everything and "#" after everything.
 * Other letters compare as plain strings, and equal letters return 0.
 */
package com.welmenix.utils;

import com.welmenix.model.BasePinyinComparator;

import java.util.Comparator;

/**
 * @Description: 拼音比较工具类
 * @File: PinyinComparatorUtils.java
 */
public class PinyinComparatorUtils implements Comparator<BasePinyinComparator>{
	@Override
	public int compare(final BasePinyinComparator o1, final BasePinyinComparator o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}else if (o1.getSortLetters().equals("@")|| o2.getSortLetters().equals("#")) {
			return -1;
		}else if(o1.getSortLetters().equals("#")|| o2.getSortLetters().equals("@")) {
			return 1;
		}else{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
