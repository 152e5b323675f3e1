/*
 * Turns text into a lowercase ASCII sort key with spaces removed. It uses ICU transliteration when
 * the system has it and plain lowercasing when it does not.
 */
package com.sellavio.country;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（排序用）：如 "中国" 得到 "zhongguo"，非汉字原样保留（转小写）。
 */
public class CharacterParserUtil {
	private Transliterator transliterator;

	public CharacterParserUtil() {
		try {
			// This single ID chains three steps: Han characters to Latin, accents stripped to
			// ASCII, then lowercase. Catching Throwable also covers a missing class, not just an
			// exception.
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		} catch (Throwable e) {
			// 系统没有 ICU 转写（Android 10 以下）时按原文排序
			transliterator = null;
		}
	}

	/** 返回 chs 的拼音，去掉空格 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		String result;
		if (transliterator != null) {
			result = transliterator.transliterate(chs);
		} else {
			result = chs.toLowerCase(Locale.ENGLISH);
		}
		// Without this step, transliterated syllables separated by spaces would compare as
		// separate words.
		return result.replace(" ", "");
	}
}
