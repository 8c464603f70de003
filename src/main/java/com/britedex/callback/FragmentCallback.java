/*
 * Declares a callback through which a fragment passes a request code and a bundle back to its
 * implementer.
 */
package com.britedex.callback;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FragmentCallback {

	public void onFragmentCallback(Fragment fragment, int requestCode, Bundle bundle);

}
