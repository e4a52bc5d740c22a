/*
 * Empty class with no fields or methods, holding no state.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui;

public class CalendarHelper {
}
