/*
 * Keeps one CharacterParser, created when the class loads, for callers of the older name; all
 * behavior comes from CharacterParserUtils.
 */
package com.welmenix.util;

import com.welmenix.utils.CharacterParserUtils;

/**
 * 旧版名称，汉字转拼音见 {@link CharacterParserUtils}
 */
public class CharacterParser extends CharacterParserUtils {

	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}
}
