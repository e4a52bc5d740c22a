/*
 * Empty common supertype for event objects; it carries no data.
 */
package com.altarix.mobile.commonlib.events;

public class BaseEvent {
}
