/*
 * Dialog listing Wi-Fi network names in a ListView backed by the items list through an
 * ArrayAdapter. The spinner stays visible until initListViewData fills items and notifies the
 * adapter. A tap reports position and name to the PickDialogListener and closes the dialog with
 * dismiss. The cancel button or back key go through cancel() and reach listener.onCancel.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 WIFI 的对话框：先显示“加载中”，initListViewData 后列出扫描到的 SSID（当前连接的排在最前）。
 */
public class PickDialog extends Dialog {
	private PickDialogListener listener;
	private TextView tvTitle;
	private ListView listView;
	private ProgressBar progressBar;
	/**
	 * Shared with the ArrayAdapter as its backing list, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private final List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public PickDialog(Context context, String title, PickDialogListener listener) {
		super(context, R.style.CustomDialogStyle_h3);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_h3, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.pick_h3_title);
		listView = (ListView) view.findViewById(R.id.pick_h3_list);
		progressBar = (ProgressBar) view.findViewById(R.id.pick_h3_progress);
		Button btnCancel = (Button) view.findViewById(R.id.pick_h3_cancel);
		tvTitle.setText(title);
		adapter = new ArrayAdapter<String>(context, R.layout.pick_item_h3, R.id.pick_h3_item_text, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				PickDialog.this.listener.onListItemClick(position, items.get(position));
				// Closing with dismiss rather than cancel keeps onCancel from firing after a
				// selection.
				mydismiss();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				PickDialog.this.listener.onListItemLongClick(position, items.get(position));
				// Returning true consumes the long press so no click follows it.
				return true;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PickDialog.this.listener.onCancel();
			}
		});
	}

	/** 列出扫描结果中的 SSID（去重、去空），currentSSID 排在最前 */
	public void initListViewData(List<ScanResult> list, String currentSSID) {
		items.clear();
		// The connected SSID may arrive wrapped in double quotes while scan results are not;
		// stripping them lets the two compare equal.
		String current = currentSSID == null ? "" : currentSSID.replace("\"", "");
		if (list != null) {
			for (ScanResult result : list) {
				String ssid = result.SSID;
				// Null, empty and repeated names are skipped, keeping the first occurrence.
				if (ssid == null || ssid.equals("") || items.contains(ssid)) {
					continue;
				}
				if (ssid.equals(current)) {
					// Example: scans A, B, A, C with current "C" give [C, A, B]. A and B append,
					// the second A is skipped, and C goes to the front.
					items.add(0, ssid);
				} else {
					items.add(ssid);
				}
			}
		}
		progressBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** 关闭对话框（不触发取消回调） */
	public void mydismiss() {
		if (isShowing()) {
			dismiss();
		}
	}
}
