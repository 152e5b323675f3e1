/*
 * Shows the choices of a PickerUISettings on one NumberPicker whose values 0 to n-1 are labelled
 * with the item strings, so setSettings must come before the wheel shows any item. Turning the
 * wheel reports the new index and its string to the listener, with which always 0. slide and
 * hidePanelPickerUI only change visibility and the wheel position.
 */
package com.sellavio.dpizarro.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项滚轮面板：一个 NumberPicker 显示设置（PickerUISettings）中的选项，转到的选项交给
 * PickerUIItemClickListener。
 */
public class PickerUI extends LinearLayout {
	public interface PickerUIItemClickListener {
		void onItemClickPickerUI(int which, int position, String valueResult);
	}

	private final NumberPicker wheel;
	private List<String> items = new ArrayList<String>();
	private PickerUIItemClickListener listener;

	public PickerUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		wheel = new NumberPicker(context);
		// Blocking descendant focus keeps the picker's own text field from taking focus or opening
		// the keyboard.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		addView(wheel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// With no items the wheel still holds value 0, so the size check keeps get from
				// reading past the list.
				if (listener != null && newVal < items.size()) {
					listener.onItemClickPickerUI(0, newVal, items.get(newVal));
				}
			}
		});
	}

	public void setSettings(PickerUISettings settings) {
		items = settings.getItems();
		setBackgroundColor(settings.getBackgroundColor());
		// The labels are cleared before the range changes, so old labels never cover a range of a
		// different size; with no items the range is 0 to 0 and stays unlabelled.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(0, items.size() - 1));
		if (items.size() > 0) {
			wheel.setDisplayedValues(items.toArray(new String[items.size()]));
		}
		wheel.setValue(0);
	}

	public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
		this.listener = listener;
	}

	/** 显示面板，滚轮转到第一项 */
	public void slide() {
		slide(0);
	}

	/** 显示面板，滚轮转到第 position 项 */
	public void slide(int position) {
		setVisibility(VISIBLE);
		// Clamps position into the item range; with no items min gives -1 and max lifts it back to
		// 0.
		wheel.setValue(Math.max(0, Math.min(position, items.size() - 1)));
	}

	/** 当前选项，没有选项时为 "" */
	public String currectString() {
		return items.isEmpty() ? "" : items.get(wheel.getValue());
	}

	public void hidePanelPickerUI() {
		setVisibility(GONE);
	}
}
