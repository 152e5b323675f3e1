/*
 * One row of the country list. CountryActivity passes the first three fields to the constructor
 * and assigns sortLetters afterwards, so sortLetters is null until then.
 */
package com.sellavio.country;

/**
 * 国家/地区区号列表的一项：名称、区号（如 "+86"）、排序用拼音及分组字母。
 */
public class CountrySortModel {
	/** 国家/地区名称 */
	public String countryName;
	/** 区号，如 "+86" */
	public String countryNumber;
	/** 名称的拼音（排序用） */
	public String countrySortKey;
	/** 分组字母 A~Z 或 "#" */
	public String sortLetters;

	public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
		this.countryName = countryName;
		this.countryNumber = countryNumber;
		this.countrySortKey = countrySortKey;
	}
}
