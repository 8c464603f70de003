/*
 * Declares position callbacks; here GetItemPosition also passes a string, kclx.
 */
package com.britedex.tools;

public class MyInterfaces {
	public interface SetCurrentItem {
		void setCurrentItem(int position);
	}

	public interface GetItemPosition {
		void getItemPosition(int position, String kclx);
	}
}
