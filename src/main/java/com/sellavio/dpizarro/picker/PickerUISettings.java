/*
 * Holds the item list and background colour that PickerUI.setSettings reads; the Builder collects
 * them and build hands the Builder's own list to the settings without copying it.
 */
package com.sellavio.dpizarro.picker;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * PickerUI 的设置：滚轮的选项与背景色。一个普通的滚轮：没有模糊效果，点选项不会收起面板，
 * 所以 withUseBlur、withAutoDismiss、withItemsClickables 的值不起作用。
 */
public class PickerUISettings {
	private final List<String> items;
	private final int backgroundColor;

	private PickerUISettings(Builder builder) {
		this.items = builder.items;
		this.backgroundColor = builder.backgroundColor;
	}

	List<String> getItems() {
		return items;
	}

	int getBackgroundColor() {
		return backgroundColor;
	}

	public static class Builder {
		private List<String> items = new ArrayList<String>();
		/**
		 * White is used when withBackgroundColor is never called.
		 */
		private int backgroundColor = Color.WHITE;

		public Builder withItems(List<String> items) {
			// A null list becomes an empty one, so PickerUI can take the size of items without a
			// null check.
			this.items = items == null ? new ArrayList<String>() : items;
			return this;
		}

		public Builder withBackgroundColor(int color) {
			this.backgroundColor = color;
			return this;
		}

		public Builder withAutoDismiss(boolean autoDismiss) {
			return this;
		}

		public Builder withItemsClickables(boolean clickable) {
			return this;
		}

		public Builder withUseBlur(boolean useBlur) {
			return this;
		}

		public PickerUISettings build() {
			return new PickerUISettings(this);
		}
	}
}
