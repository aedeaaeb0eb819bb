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
		// This returns the number of values. For example, 60 values give 60.
		return mValue.length;
	}
}
