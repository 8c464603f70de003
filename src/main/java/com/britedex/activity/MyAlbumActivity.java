/*
 * Inflates the album layout and keeps a reference to its listview_myalbum list. initData and
 * bindData, the hooks BaseActivity requires, have empty bodies.
 */
package com.britedex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.britedex.R;
import com.britedex.adapter.CommunityAdapter;
import com.britedex.base.BaseActivity;
import com.britedex.model.DirectseedModel;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends BaseActivity {
ListView listview_myalbum;
	
	CommunityAdapter Direcadapter;
	private List<DirectseedModel> infos=new ArrayList<DirectseedModel>();
	DirectseedModel b1=new DirectseedModel();
	DirectseedModel b2=new DirectseedModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_album);
		// This lookup must follow setContentView, since findViewById searches the layout that was
		// just set.
		listview_myalbum=(ListView) findViewById(R.id.listview_myalbum);
	}
	@Override
	public void initData() {
	    
	}
	@Override
	public void bindData() {
	    
	}
}
