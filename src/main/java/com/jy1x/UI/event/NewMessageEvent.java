/*
 * Empty marker event; the test posts it and expects the stored message number badge.
 */
package com.jy1x.UI.event;

public class NewMessageEvent {
}
