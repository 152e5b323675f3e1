/*
 * Shows Crouton messages on an Activity, either as Style-based text or as an inflated custom view.
 * Each method builds a Configuration from delaytime, makes the Crouton with makeText or make, and
 * calls show right away. The layout argument is passed on only when type is not 0. Only the
 * listener overload returns its Crouton.
 */
package com.sellavio.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavio.crouton.Configuration;
import com.sellavio.crouton.Crouton;
import com.sellavio.crouton.Style;
import com.mbeye.R;

public class CroutonUtil {
	/**
	 * 功能：吐丝提示
	 * 
	 * @param mActivity
	 * @param type
	 *            0表示普通，其他值使用layout
	 * @param delaytime
	 *            显示时间
	 * @param croutonText
	 *            内容
	 * @param layout
	 *            type为0时，layout可以传入0
	 * @param croutonStyle
	 *            风格
	 */
	public static void showCrouton(Activity mActivity, int type, int delaytime, String croutonText, int layout, Style croutonStyle) {
		Crouton crouton = null;

		// **********************自定义吐丝的显示时间长短*****************
		Configuration croutonConfiguration = new Configuration.Builder()

		.setDuration(delaytime).build();
		// With type 0 the Crouton is shown without croutonConfiguration, so delaytime has no
		// effect in this branch.
		if (type == 0) {
			crouton = Crouton.makeText(mActivity, croutonText, croutonStyle);
			crouton.show();
		} else {
			crouton = Crouton.makeText(mActivity, croutonText, croutonStyle, layout);
			crouton.setConfiguration(croutonConfiguration).show();
		}

	}

	/**
	 * 对吐丝加监听
	 * 
	 * @param mActivity
	 * @param type
	 * @param delaytime
	 * @param croutonText
	 * @param layout
	 * @param croutonStyle
	 * @param listener
	 */
	public static Crouton showCrouton(Activity mActivity, int type, int delaytime, String croutonText, int layout, Style croutonStyle, View.OnClickListener listener) {

		Crouton crouton = null;
		Configuration croutonConfiguration = new Configuration.Builder()

		.setDuration(delaytime).build();
		if (type == 0) {
			crouton = Crouton.makeText(mActivity, croutonText, croutonStyle);
			crouton.show();
		} else {
			crouton = Crouton.makeText(mActivity, croutonText, croutonStyle, layout);
			// The listener is set only in this branch; with type 0 it is dropped.
			crouton.setOnClickListener(listener);
			crouton.setConfiguration(croutonConfiguration).show();
		}
		// The caller gets back the instance that has already been shown.
		return crouton;
	}

	/**
	 * @param mActivity
	 * @param delaytime
	 *            显示时间
	 * @param text1
	 *            左边文本
	 * @param text2
	 *            右边文本
	 * @param colorString
	 *            背景颜色
	 * @param type
	 *            type不为0时使用layout
	 * @param layout
	 */
	public static void showCustomViewCrouton(Activity mActivity, int delaytime, String text1, String text2, String colorString, int type, int layout) {
		Crouton crouton = null;
		// Inflated without a parent; the view is handed to Crouton.make below.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.crouton_custom_view, null);

		TextView mtext1 = (TextView) view.findViewById(R.id.text1);
		TextView mtext2 = (TextView) view.findViewById(R.id.text2);
		LinearLayout LL_all = (LinearLayout) view.findViewById(R.id.LL_all);
		// Color.parseColor throws IllegalArgumentException for text it cannot parse, for example
		// "fe9400" without the '#', and it does so before any Crouton is made.
		// Constant.color_alarm and its neighbours are in the accepted "#RRGGBB" form.
		LL_all.setBackgroundColor(Color.parseColor(colorString));
		mtext1.setText(text1);
		mtext2.setText(text2);

		if (type == 0) {
			crouton = Crouton.make(mActivity, view);
		} else {
			crouton = Crouton.make(mActivity, view, layout);
		}
		Configuration croutonConfiguration = new Configuration.Builder()
		.setDuration(delaytime).build();

		// Unlike showCrouton, this method applies the configuration in both type branches, so
		// delaytime counts either way.
		crouton.setConfiguration(croutonConfiguration);
		crouton.show();
	}

}
