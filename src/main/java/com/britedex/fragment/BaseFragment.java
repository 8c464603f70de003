/*
 * Gives the app's fragments one loading dialog, made lazily on first use and reused after that. It
 * is closed when the fragment's view is torn down. setImmerseLayout does nothing here.
 */
package com.britedex.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the app's list fragments: a loading dialog and the status-bar hook.
 */
public abstract class BaseFragment extends Fragment {

	private ProgressDialog progressDialog;

	public abstract void bindData();

	public void setImmerseLayout() {
	}

	public void showDialog() {
		// With no attached activity there is no context for the dialog, so the call does nothing.
		if (getActivity() == null) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("加载中...");
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// A dialog still showing is closed together with the view.
		dismissDialog();
		super.onDestroyView();
	}
}
