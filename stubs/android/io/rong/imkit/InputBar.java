/*
 * Stand-in for RongCloud IMKit's InputBar (the IM SDK is not served): the app only declares a field
 * of its Style type.
 */
package io.rong.imkit;

public class InputBar {

	public enum Style {
		STYLE_SWITCH_CONTAINER_EXTENSION, STYLE_SWITCH_CONTAINER, STYLE_CONTAINER_EXTENSION,
		STYLE_EXTENSION_CONTAINER, STYLE_CONTAINER
	}
}
