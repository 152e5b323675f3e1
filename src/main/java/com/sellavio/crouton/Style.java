/*
 * The two message styles; each carries the color resource that Crouton.makeText sets as the text
 * view's background.
 */
package com.sellavio.crouton;

import com.mbeye.R;

/**
 * 吐丝（Crouton）的风格：背景颜色。ALERT 提示出错，INFO 提示消息。
 */
public enum Style {
	ALERT(R.color.crouton_alert), INFO(R.color.crouton_info);

	final int background;

	Style(int background) {
		this.background = background;
	}
}
