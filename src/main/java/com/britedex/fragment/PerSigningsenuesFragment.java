package com.britedex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britedex.R;
import com.britedex.adapter.VenuesiginAdapter;
import com.britedex.api.ContentApi;
import com.britedex.bean.SignVenue;
import com.britedex.utils.PreferenceUtils;

import java.util.List;

/**
 * The coach page's "signed venues" tab: the venues in the coach info the page stored (pref sign);
 * a venue opens its home page.
 */
public class PerSigningsenuesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.persigningsenues_fragment_layout, container, false);
		RecyclerView recyclerview = (RecyclerView) v.findViewById(R.id.recyclerview_signvenue);
		TextView tv_nosignvenue = (TextView) v.findViewById(R.id.tv_nosignvenue);
		List<SignVenue> venues = ContentApi.parseCoachsign(PreferenceUtils.getInstance(getActivity()).getsign());
		if (venues == null || venues.size() == 0) {
			recyclerview.setVisibility(View.GONE);
			tv_nosignvenue.setVisibility(View.VISIBLE);
		} else {
			recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
			recyclerview.setAdapter(new VenuesiginAdapter(getActivity(), venues));
		}
		return v;
	}
}
