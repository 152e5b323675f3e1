/*
 * Two helpers for the country list: one derives a group letter from a sort key, the other finds
 * entries whose dialling code equals a given one once "+" and spaces are removed.
 */
package com.sellavio.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家列表的分组与查找。
 */
public class GetCountryNameSort {

	public GetCountryNameSort() {
	}

	/**
	 * 取排序键的首字母作分组字母（大写 A~Z），其它字符为 "#"，空键返回 null。
	 */
	public String getSortLetterBySortKey(String sortKey) {
		if (sortKey == null || "".equals(sortKey.trim())) {
			return null;
		}
		// Only the first character after trimming counts; "zhongguo" gives "Z", and a key starting
		// with a digit or bracket gives "#".
		String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
		if (letter.matches("[A-Z]")) {
			return letter;
		}
		return "#";
	}

	/**
	 * 按区号查找：返回区号与 str 相同的项（str 可带或不带 "+"）。
	 */
	public List<CountrySortModel> search2(String str, List<CountrySortModel> list) {
		List<CountrySortModel> filterList = new ArrayList<CountrySortModel>();
		String number = normalizeNumber(str);
		// An empty query returns an empty list rather than running the loop, where it would match
		// every entry whose code is also empty.
		if (number.equals("") || list == null) {
			return filterList;
		}
		for (CountrySortModel model : list) {
			if (number.equals(normalizeNumber(model.countryNumber))) {
				filterList.add(model);
			}
		}
		return filterList;
	}

	private String normalizeNumber(String number) {
		if (number == null) {
			return "";
		}
		// "+86", "86" and "+ 86" all normalize to "86", so they compare as equal.
		return number.replace("+", "").replace(" ", "").trim();
	}
}
