package com.welmenix.views.date;

/**
 * Wheel adapter over int values. Items are the decimal strings of those values.
 */
public class MinuteWheelAdapter implements WheelAdapter {

	// items
	private int[] mValue;

	/**
	 * Constructor
	 * @param value the wheel values
	 */
	public MinuteWheelAdapter(int[] value) {
		this.mValue = value;
	}

	@Override
	public String getItem(int index) {
		// An index out of range returns null instead of throwing.
		if (index >= 0 && index < getItemsCount()) {
			int value = mValue[index];
			return Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return mValue.length;
	}

	@Override
	public int getMaximumLength() {
		// This returns the length of the longest item string.
		int maxLen = 0;
		for (int value : mValue) {
			maxLen = Math.max(maxLen, Integer.toString(value).length());
		}
		return maxLen;
	}
}
