/*
 * Shows an account and password form with a checkbox that switches the password between visible
 * and masked. Three actions send the same B_AddDevFatherFragment_REQ broadcast, each with a
 * different target name. The back image sends "addchildaccount2", the info text "addchildaccount3"
 * and the login button "addchildaccount4". Field contents are not passed along.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.mbeye.R;

public class AddChildAccount3_2Fragment extends FragmentTemplete {

	private static final String TAG = "AddChildAccountFragment";

	private View mBaseView;
	private Context mContext;

	private CheckBox CheckBox_choose;
	private TextView tv_FAQ, tv_info;
	private EditText CET_newaccount, CET_password;
	private ImageView Img_btn_back;
	private Button Btn_login;
	private CheckBox cb_see_password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_3_2, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		CET_newaccount = (EditText) mBaseView.findViewById(R.id.CET_newaccount);
		CET_password = (EditText) mBaseView.findViewById(R.id.CET_password);
		Btn_login = (Button) mBaseView.findViewById(R.id.Btn_login);
		// The show-password checkbox is bound to the view whose id is CheckBox_SEND_PUSH.
		cb_see_password = (CheckBox) mBaseView
				.findViewById(R.id.CheckBox_SEND_PUSH);
		tv_info = (TextView) mBaseView.findViewById(R.id.tv_info);
		// Starts checked with a visible-password input type, so the box and the field agree before
		// the first click.
		cb_see_password.setChecked(true);
		CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		cb_see_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked is read after the click has already flipped the box, so unchecked
				// means the password should now be masked.
				if (!cb_see_password.isChecked()) {
					CET_password.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					CET_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				// After the input type changes, the caret is set back to the end of the text, for
				// example to position 6 for a six-character password, so typing continues from the
				// end.
				Editable etext = CET_password.getText();
				int position = etext.length();
				Selection.setSelection(etext, position);
			}
		});
		tv_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the info text sends the flow to "addchildaccount3".
				GetuiApplication.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount3");
			}
		});
	}

	private void init() {
		Img_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back returns to "addchildaccount2", the same target the list screens use.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount2");

			}
		});
		Btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login button moves on to "addchildaccount4"; it sends only that name, not
				// the entered account or password.
				GetuiApplication.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount4");
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

			} else if (msg.what == 1) {
			}
		};
	};

}
