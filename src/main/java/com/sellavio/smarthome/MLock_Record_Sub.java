/*
 * Shows one lock's records as a text list with the newest first. The lock is taken from static
 * fields on GetuiApplication and the filter from the "which" intent extra. The title, the rows and
 * the empty-state label are all set once in onCreate and are not refreshed later.
 */
package com.sellavio.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mbeye.R;
import com.sellavio.common.LockRecord;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;

import java.util.ArrayList;

/**
 * 门锁记录的详情：当前门锁（GetuiApplication.lockcorrect_DEVID / lockcorrect_ZID）保存的记录，新的在前。
 * which 为 "1"、"2"、"3" 时是动作为 1（刷卡开锁）、2（密码开锁）、3（报警）的记录，
 * 为 "4" 时是卡片 lockcorrect_ZoneCardID（名称 lockcorrect_CardName）的全部记录。
 */
public class MLock_Record_Sub extends BaseActivity {
	private static final int[] TITLES = { R.string.lock_record_card, R.string.lock_record_password, R.string.lock_record_alarm };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_record_sub);
		Context mContext = this;
		// When this returns true, the activity finishes before it reads any extras or static
		// state.
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		String which = getIntent().getStringExtra("which");
		boolean card = "4".equals(which);
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		if (card) {
			title.setTitleText(GetuiApplication.lockcorrect_CardName);
		} else if ("1".equals(which) || "2".equals(which) || "3".equals(which)) {
			title.setTitleText(TITLES[Integer.parseInt(which) - 1]);
		}
		String[] actions = getResources().getStringArray(R.array.lock_record_actions);
		ArrayList<String> rows = new ArrayList<String>();
		ArrayList<LockRecord> records = GetuiApplication.DatabaseContext_findOneZIDLockRecordInfo(GetuiApplication.lockcorrect_DEVID,
				GetuiApplication.lockcorrect_ZID, GetuiApplication.UserName, GetuiApplication.ServerAddress);
		// Walks the records from the end, so the last stored record is listed first.
		for (int i = records.size() - 1; i >= 0; i--) {
			LockRecord r = records.get(i);
			// For "4", records match by card ID whatever their action. Otherwise the action string
			// must equal which exactly, so a missing extra (null) matches no record.
			if (card ? r.getIdCard().equals(GetuiApplication.lockcorrect_ZoneCardID) : r.getAction().equals(which)) {
				int action = -1;
				try {
					action = Integer.parseInt(r.getAction());
				} catch (NumberFormatException e) {
				}
				// The action code indexes lock_record_actions directly, so action "2" shows
				// actions[2]. A non-numeric or out-of-range code shows the raw string.
				rows.add(r.getTime() + "  " + (action >= 0 && action < actions.length ? actions[action] : r.getAction()) + "  "
						+ getString(R.string.lock_record_card_id, r.getIdCard()));
			}
		}
		ListView list = (ListView) findViewById(R.id.lv_lock_record);
		list.setAdapter(new ArrayAdapter<String>(mContext, R.layout.lock_record_sub_item, rows));
		// The no-record label is shown only when no record passed the filter.
		findViewById(R.id.tv_no_record).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
