/*
 * Stand-in for RongCloud IMKit's conversation list (the IM SDK is not served and its server cannot be
 * reached here): a support Fragment that keeps the rong:// uri it is given and shows an empty list.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationListFragment extends Fragment {

	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(inflater.getContext());
	}
}
