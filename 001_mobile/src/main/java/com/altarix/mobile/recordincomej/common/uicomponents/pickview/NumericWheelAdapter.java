/*
 * Maps index i to the number minValue + i, optionally formatted, with the label appended. The
 * count is max − min + 1, so 2000..2016 gives 17 items and index 16 shows 2016 plus the label.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

/**
 * Wheel items for the numbers min..max, each followed by a unit label, e.g. "2016年".
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    // String.format pattern for the number; null means the plain number
    private String format;
    private String label;

    public NumericWheelAdapter(int minValue, int maxValue, String format, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            return label != null ? text + label : text;
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Width estimate in characters: digits of the larger absolute bound, one more for a minus
        // sign when min is negative, plus the label length. For −5..12 with label "kg": 2 + 1 + 2
        // = 5.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return label != null ? maxLen + label.length() : maxLen;
    }
}
