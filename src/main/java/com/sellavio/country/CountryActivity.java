/*
 * Builds the country list once in onCreate from a string-array resource picked by the app
 * language, sorts it, and shows it through filter(""). Typing in the search box reruns filter,
 * which refills mShowList from mAllCountryList and refreshes the adapter. The adapter and the
 * click handler both index mShowList, so they agree on positions. Picking a row finishes with
 * RESULT_OK and the name and code extras; the title bar's left button finishes with
 * RESULT_CANCELED.
 */
package com.sellavio.country;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.ClearEditText;
import com.sellavio.view.TitleBarView;

import et.song.utils.RemoteLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区区号：按拼音首字母分组的列表，可按名称、拼音或区号搜索；
 * 选中后以 "countryName"、"countryNumber" 返回 RESULT_OK。
 */
public class CountryActivity extends BaseActivity {
	private static final String TAG = "CountryActivity";

	private Context mContext;
	private TitleBarView mTitleBarView;
	private ClearEditText etSearch;
	private ListView lvCountry;
	private TextView tvNoResult;

	/**
	 * Every parsed entry in sorted order; initCountryList fills it once and nothing changes it
	 * afterwards.
	 */
	private List<CountrySortModel> mAllCountryList = new ArrayList<CountrySortModel>();
	/**
	 * The rows now shown. filter clears and refills this same list object, so the adapter never
	 * needs a new reference.
	 */
	private List<CountrySortModel> mShowList = new ArrayList<CountrySortModel>();
	private CountryAdapter adapter;
	private GetCountryNameSort countryChangeUtil;
	private CharacterParserUtil characterParserUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country);
		mContext = this;
		countryChangeUtil = new GetCountryNameSort();
		characterParserUtil = new CharacterParserUtil();
		findView();
		// Must run after findView, because filter needs the adapter and tvNoResult, and before
		// filter, so there is data to show.
		initCountryList();
		filter("");
	}

	private void findView() {
		mTitleBarView = (TitleBarView) findViewById(R.id.country_title_bar);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		mTitleBarView.setTitleText(R.string.country_title_h3);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		etSearch = (ClearEditText) findViewById(R.id.country_et_search);
		lvCountry = (ListView) findViewById(R.id.country_lv_list);
		tvNoResult = (TextView) findViewById(R.id.country_tv_noresult);
		adapter = new CountryAdapter();
		lvCountry.setAdapter(adapter);
		lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mShowList, the list the adapter draws, so the chosen row
				// matches the tapped one even while a filter is active.
				CountrySortModel model = mShowList.get(position);
				AXLog.e(TAG, "choose " + model.countryName + " " + model.countryNumber);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("countryName", model.countryName);
				bundle.putString("countryNumber", model.countryNumber);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter(s.toString());
			}
		});
	}

	/** 读取与 Login_activity 相同的区号表（"名称*区号"），按分组字母和拼音排序 */
	private void initCountryList() {
		String language = RemoteLanguage.getLanguage();
		String[] countryList;
		// Only zh-CN or zh-TW gets the Chinese-name array; any other language, including null,
		// gets the English array, since the constant is the receiver of equalsIgnoreCase.
		if ("zh-CN".equalsIgnoreCase(language) || "zh-TW".equalsIgnoreCase(language)) {
			countryList = getResources().getStringArray(R.array.country_code_list_ch);
		} else {
			countryList = getResources().getStringArray(R.array.country_code_list_en);
		}
		for (int i = 0; i < countryList.length; i++) {
			// split takes a regex, so the asterisk is escaped; an entry "name*+86" gives "name"
			// and "+86".
			String[] country = countryList[i].split("\\*");
			// Entries without an asterisk are skipped, which avoids an index error on country[1].
			if (country.length < 2) {
				continue;
			}
			String sortKey = characterParserUtil.getSelling(country[0]);
			CountrySortModel model = new CountrySortModel(country[0], country[1], sortKey);
			String sortLetter = countryChangeUtil.getSortLetterBySortKey(sortKey);
			// When the sort key is empty or only spaces, the raw name is tried next; if that also
			// gives null, the entry joins the "#" group.
			if (sortLetter == null) {
				sortLetter = countryChangeUtil.getSortLetterBySortKey(country[0]);
			}
			model.sortLetters = sortLetter == null ? "#" : sortLetter;
			mAllCountryList.add(model);
		}
		// Entries in the "#" group sort after all lettered ones, and the rest compare by sort key,
		// so "aodaliya" comes before "zhongguo".
		Collections.sort(mAllCountryList, new Comparator<CountrySortModel>() {
			@Override
			public int compare(CountrySortModel a, CountrySortModel b) {
				boolean aOther = "#".equals(a.sortLetters);
				boolean bOther = "#".equals(b.sortLetters);
				if (aOther != bOther) {
					return aOther ? 1 : -1;
				}
				return a.countrySortKey.compareTo(b.countrySortKey);
			}
		});
	}

	/** 按名称、拼音或区号过滤，空串显示全部 */
	private void filter(String text) {
		// Lowercasing with a fixed locale keeps matching independent of the device's locale rules.
		String key = text.trim().toLowerCase(Locale.ENGLISH);
		mShowList.clear();
		if (key.equals("")) {
			mShowList.addAll(mAllCountryList);
		} else {
			// Plus signs are dropped on both sides, so typing "86" or "+86" matches a code of
			// "+86". A query of only "+" leaves number empty, and the code test is then skipped.
			String number = key.replace("+", "");
			for (CountrySortModel model : mAllCountryList) {
				// A row matches if its name contains the query anywhere, its sort key starts with
				// it, or its code starts with the digits; for example "zh" matches by key prefix
				// and "8" matches every code starting with 8.
				if (model.countryName.toLowerCase(Locale.ENGLISH).contains(key)
						|| model.countrySortKey.startsWith(key)
						|| (!number.equals("") && model.countryNumber.replace("+", "").startsWith(number))) {
					mShowList.add(model);
				}
			}
		}
		adapter.notifyDataSetChanged();
		// The no-result text is visible only when nothing matched.
		tvNoResult.setVisibility(mShowList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/** 国家列表，每组第一项显示分组字母 */
	private class CountryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mShowList.size();
		}

		@Override
		public Object getItem(int position) {
			return mShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field of the view, including the letter's visibility, is
			// set on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.country_item_h3, parent, false);
			}
			TextView tvLetter = (TextView) convertView.findViewById(R.id.country_item_letter);
			TextView tvName = (TextView) convertView.findViewById(R.id.country_item_name);
			TextView tvNumber = (TextView) convertView.findViewById(R.id.country_item_number);
			CountrySortModel model = mShowList.get(position);
			// A group header shows on the first row and wherever the letter differs from the row
			// above. This relies on mShowList keeping the sorted order, which filter preserves by
			// scanning mAllCountryList in order.
			boolean first = position == 0 || !model.sortLetters.equals(mShowList.get(position - 1).sortLetters);
			tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
			tvLetter.setText(model.sortLetters);
			tvName.setText(model.countryName);
			tvNumber.setText(model.countryNumber);
			return convertView;
		}
	}
}
