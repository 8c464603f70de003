/*
 * Handler subclass that only stores a Context; it overrides no message handling.
 */
package com.britedex.weidt;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;
	public CycleViewPagerHandler(Context context){
		this.context = context;
	}

}
