// Stand-in for MPAndroidChart's PieEntry (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: its value is the entry's y; data is whatever the caller attaches (the app
 * passes the row index).
 */
public class PieEntry extends Entry {

    private Object data;

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
