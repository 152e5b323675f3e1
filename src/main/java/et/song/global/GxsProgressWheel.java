/*
 * An indeterminate spinner: the constructor switches on indeterminate mode, and setBarColor tints
 * only the indeterminate drawable.
 */
package et.song.global;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 发码、匹配时转圈的进度轮。
 */
public class GxsProgressWheel extends ProgressBar {
	public GxsProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	/** 进度轮的颜色 */
	public void setBarColor(int color) {
		// setIndeterminateTintList is available from API level 21.
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
