/*
 * Fetches the metrics of the activity's default display on every call and returns their width or
 * height in pixels.
 */
package et.song.tool;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕的宽度与高度（像素）。
 */
public class ETWindow {
	public static int GetWindowWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int GetWindowHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
