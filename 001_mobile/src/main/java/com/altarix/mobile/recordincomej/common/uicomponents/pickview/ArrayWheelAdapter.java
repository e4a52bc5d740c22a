/*
 * Adapts a list to WheelAdapter: the count is the list size and a null list counts as empty.
 * Out-of-range indexes and null items both give null text.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import java.util.List;

/**
 * Wheel items taken from a list; each item is shown with toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;
    private int length;

    /**
     * @param items  the wheel items
     * @param length the maximum item length
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        // length is returned unchanged by getMaximumLength; nothing measures the items against it.
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items.get(index);
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
