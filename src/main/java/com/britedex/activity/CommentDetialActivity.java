/*
 * Shows one reply passed in the launching intent under "datas": the poster's photo, the reply
 * date, the coloured poster name, the reply text, and a list of nested replies drawn by
 * CommentDetialAdapter. The "roid" extra picks which profile screen a tap on the photo opens.
 * Before that screen starts, the poster's uid is written to PreferenceUtils rather than put on the
 * intent. All work happens once in onCreate; the two BaseActivity hooks stay empty.
 */
package com.britedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.adapter.CommentDetialAdapter;
import com.britedex.api.BaseApi;
import com.britedex.base.BaseActivity;
import com.britedex.bean.DynamicComments;
import com.britedex.utils.PreferenceUtils;

import java.text.SimpleDateFormat;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 回复详情界面
 */
public class CommentDetialActivity extends BaseActivity {
	@ViewInject(id = R.id.iv_home_capture)
	private ImageView iv_home_capture;
	@ViewInject(id = R.id.tv_home_search)
	TextView title;
	@ViewInject(id = R.id.image_nears)
	ImageView image_nears;
	@ViewInject(id = R.id.textview_dynamictime)
	TextView textview_dynamictime;
	@ViewInject(id = R.id.textview_tasktstaged)
	TextView textview_tasktstaged;
	@ViewInject(id = R.id.textview_taskneed)
	TextView textview_taskneed;
	@ViewInject(id = R.id.lv_commentdetial)
	ListView lv_commentdetial;
	CommentDetialAdapter commentdetial;
	DynamicComments dynamic;
	/**
	 * Starts as "" but is overwritten by getStringExtra, which returns null when "roid" is absent.
	 * TextUtils.isEmpty below treats null and "" alike.
	 */
	String roleid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detial);
		title.setText("评论详情");
		Intent intent = getIntent();
		iv_home_capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentDetialActivity.this.finish();
			}
		});
		if (intent != null) {
			 dynamic = (DynamicComments) getIntent().getSerializableExtra("datas");
			 roleid = getIntent().getStringExtra("roid");
		}
		// CENTER_CROP fills the view and trims the photo's overflow instead of letting it show
		// letterboxed.
		image_nears.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(
				BaseApi.getbaseurl() + dynamic.getPhoto(),
				image_nears);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Role "2" opens the venue home page, "3" the coach home page and "4" the ordinary user
		// home page. An empty role or any other value leaves the photo with no click listener.
		if (!TextUtils.isEmpty(roleid)) {
			if (roleid.equals("2")) {
				image_nears.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(CommentDetialActivity.this,
								VenueHomePageActivity.class);

						// The uid travels through preferences, not as an intent extra, so the
						// venue, coach and user variants each write their own preference key.
						PreferenceUtils
								.getInstance(CommentDetialActivity.this)
								.putvenueuid(dynamic.getUid());
						startActivity(intent);
					}
				});
			} else if (roleid.equals("3")) {
				image_nears.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						Intent intent = new Intent(CommentDetialActivity.this,
								CoachHomePageActivity.class);

						PreferenceUtils
								.getInstance(CommentDetialActivity.this)
								.putcoachuid(dynamic.getUid());
						startActivity(intent);
					}
				});
			} else if (roleid.equals("4")) {

				image_nears.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						Intent intent = new Intent(CommentDetialActivity.this,
								Ordinary_UserHomeActivity.class);
						PreferenceUtils
								.getInstance(CommentDetialActivity.this)
								.putuserhomeid(dynamic.getUid());
						startActivity(intent);
					}
				});
			}
		}

		// SimpleDateFormat.format reads the Long as milliseconds since the epoch and keeps only
		// the day. For example, 0 prints as "1970-01-01" in a UTC time zone.
		Long Btime = new Long(dynamic.getReplytime());
		String replytime = format.format(Btime);

		textview_dynamictime.setText(replytime);
		// The name is wrapped in a font tag so that Html.fromHtml renders it in the fixed blue
		// colour.
		textview_tasktstaged.setText(Html.fromHtml("<font color=#0FB5F8>"
				+ dynamic.getUname() + "</font>"));
		textview_taskneed.setText(dynamic.getReplycontext());
		// The role is handed on as well, so the adapter receives the same role string that decides
		// the click target here.
		commentdetial = new CommentDetialAdapter(this,
				dynamic.getReplyinfo(), roleid);
		lv_commentdetial.setAdapter(commentdetial);
		commentdetial.notifyDataSetInvalidated();

	}

	/**
	 * Both BaseActivity hooks are left empty because all setup runs in onCreate.
	 */
	@Override
	public void bindData() {

	}

	@Override
	public void initData() {

	}

}
