/*
 * Stand-in for RongCloud IMKit's RongExtension, the chat input panel (the IM SDK is not served): the
 * app only declares fields of this type, so it is a plain LinearLayout.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {

	public RongExtension(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
