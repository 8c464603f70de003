/*
 * Renders DynamicComments rows in one of two modes, chosen by tag at construction. In mode 1 a row
 * shows the commenter's avatar, name, reply time and text, and links the avatar to a home page
 * chosen by role. It also shows a reply button only when the reply uid matches the stored user id,
 * and lists nested replies below the comment. In mode 2 a row shows an evaluation's avatar, name,
 * time and text, with the reply button hidden. Reply button taps pass the row position to the
 * MyInterface.GetItemPosition callback given to the constructor, leaving the action to the caller.
 */
package com.britedex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CoachHomePageActivity;
import com.britedex.activity.CommentDetialActivity;
import com.britedex.activity.Ordinary_UserHomeActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.bean.DynamicComments;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class Dymic_CommentAdapter extends BaseAdapter {

	Dymics adapter;
	private Context mContext;
	private List<DynamicComments> ban;
	/**
	 * Mode switch: 1 binds replies, 2 binds evaluations; any other value inflates the row but
	 * binds no data.
	 */
	int tag;
	/**
	 * Caller's callback; receives the position of a row whose reply button is tapped.
	 */
	private MyInterface.GetItemPosition editItem;

	public Dymic_CommentAdapter(Context context,List<DynamicComments> list,MyInterface.GetItemPosition edit,int tag) {
		mContext = context;
		this.ban = list;
		this.editItem=edit;
		this.tag=tag;
	}

	@Override
	public int getCount() {
		return ban.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dymic_comments, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image_nears);
			holder.tv_uname = (TextView) convertView.findViewById(R.id.textview_tasktstaged);
			holder.tvName = (TextView) convertView.findViewById(R.id.textview_taskneed);
			holder.tv_commenttime = (TextView) convertView.findViewById(R.id.textview_dynamictime);
			holder.iv_sendmeaasge = (ImageView) convertView.findViewById(R.id.iv_sendmes);
			holder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
			holder.iv = (ImageView) convertView.findViewById(R.id.image_nears);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DynamicComments model = ban.get(position);
		// Dates show as year-month-day only; the reply and evaluation times are formatted as epoch
		// milliseconds, so 0 shows as 1970-01-01 in a UTC time zone.
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		if(tag==1)
		{
			Long Btime = new Long(model.getReplytime());
			// Clears any listener left from a recycled row first, so an avatar with an empty or
			// unmatched role opens nothing.
			holder.iv.setOnClickListener(null);
			if(!TextUtils.isEmpty(model.getRoleid()))
			{
				// Role "2" opens the venue page, "3" the coach page and "4" the ordinary user
				// page; each click stores the commenter's uid through the matching PreferenceUtils
				// setter before starting the activity.
				if (model.getRoleid().equals("2"))
				{
					holder.iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(mContext,VenueHomePageActivity.class);
							PreferenceUtils.getInstance(mContext).putvenueuid(model.getUid());
							mContext.startActivity(intent);
						}
					});
				} else if (model.getRoleid().equals("3"))
				{
					holder.iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(mContext,CoachHomePageActivity.class);
							PreferenceUtils.getInstance(mContext).putcoachuid(model.getUid());
							mContext.startActivity(intent);
						}
					});
				}else if (model.getRoleid().equals("4"))
				{
					holder.iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(mContext,Ordinary_UserHomeActivity.class);
							PreferenceUtils.getInstance(mContext).putuserhomeid(model.getUid());
							mContext.startActivity(intent);
						}
					});
				}
			}
			
			holder.tv_commenttime.setText(simple.format(Btime));
			holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.tvName.setText(model.getReplycontext());
			ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv);
			holder.tv_uname.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getUname() + "</font>"));
			// The reply button is shown only when a user id is stored and equals this comment's
			// reply uid; every other case hides it explicitly, so a recycled row never keeps a
			// stale visible button.
			if(!TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID()))
			{
				if(model.getReplyuid().equals(PreferenceUtils.getInstance(mContext).getUID()))
				{
					holder.iv_sendmeaasge.setVisibility(View.VISIBLE);
					holder.iv_sendmeaasge.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// position is final so this listener can capture it; the callback
							// decides what the tap does.
							editItem.getItemPosition(position);
						}
					});
				}else{
					holder.iv_sendmeaasge.setVisibility(View.GONE);
				}
			}
			else{
				holder.iv_sendmeaasge.setVisibility(View.GONE);
			}
			
			// Reply views are built anew on each bind, so the container is emptied first to drop
			// those left from a recycled row.
			holder.ll_reply.removeAllViews();
			// Up to three replies are all listed; with more, only the first three appear, followed
			// by a summary line with the total, so five replies give three reply lines and one
			// saying there are 5. An empty reply list leaves the container empty.
			if(model.getReplyinfo().size() != 0 && model.getReplyinfo().size() <=3)
			{
				for (int i = 0; i < ban.get(position).getReplyinfo().size(); i++) {
					// Each reply gets its own TextView with the author's name in #0FB5F8 before "
					// : " and the reply content.
					holder.tv= new TextView(mContext);
					holder.tv.setTextColor(mContext.getResources().getColor(R.color.bg_Black));
				    holder.tv.setPadding(30, 10, 10, 10);
					holder.tv.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getReplyinfo().get(i).getUname() + "</font>"+" : "+model.getReplyinfo().get(i).getReplycontext()));
					holder.ll_reply.addView(holder.tv);
				}
			}else if(model.getReplyinfo().size() != 0 && model.getReplyinfo().size() > 3)
			{
				TextView t1= new TextView(mContext);
				TextView t2= new TextView(mContext);
				TextView t3= new TextView(mContext);
				TextView t4= new TextView(mContext);
				t1.setTextColor(mContext.getResources().getColor(R.color.bg_Black));
			    t1.setPadding(30, 10, 10, 10);
			    t2.setTextColor(mContext.getResources().getColor(R.color.bg_Black));
			    t2.setPadding(30, 10, 10, 10);
			    t3.setTextColor(mContext.getResources().getColor(R.color.bg_Black));
			    t3.setPadding(30, 10, 10, 10);
			    // The summary line gets padding but no text color; its colour comes only from the
			    // font tag in its HTML.
			    t4.setPadding(30, 10, 10, 10);
				t1.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getReplyinfo().get(0).getUname() + "</font>"+" : "+model.getReplyinfo().get(0).getReplycontext()));
				t2.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getReplyinfo().get(1).getUname() + "</font>"+" : "+model.getReplyinfo().get(1).getReplycontext()));
				t3.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getReplyinfo().get(2).getUname() + "</font>"+" : "+model.getReplyinfo().get(2).getReplycontext()));
				t4.setText(Html.fromHtml("<font color=#0FB5F8>"+"共有" + model.getReplyinfo().size()+"条回复"+ "></font>" ));
				holder.ll_reply.addView(t1);
				holder.ll_reply.addView(t2);
				holder.ll_reply.addView(t3);
				holder.ll_reply.addView(t4);
				// Tapping the summary opens CommentDetialActivity with the whole comment and its
				// role id; putExtra accepts the comment only as a Parcelable or Serializable, and
				// FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
				// activity.
				t4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,CommentDetialActivity.class);
						intent.putExtra("datas", ban.get(position));
						intent.putExtra("roid", model.getRoleid());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			}
		}
		else if(tag==2)
		{
			// Evaluation mode reads the evaluation time and value instead of reply fields, sets no
			// click listeners, and always hides the reply button.
			holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv);
			holder.tv_uname.setText(Html.fromHtml("<font color=#0FB5F8>" + model.getUname() + "</font>"));
			Long Btime = new Long(model.getEvealuettime());
			
			holder.tv_commenttime.setText(simple.format(Btime));
			holder.tvName.setText(model.getEvaluateValue());
			holder.iv_sendmeaasge.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Views found once per inflated row; tv is reassigned for each reply TextView built, so it
	 * ends up holding only the last one.
	 */
	static class ViewHolder {
		private ImageView tvCount,iv_sendmeaasge;

		private TextView tvName,tv_commenttime,tv ,tv_uname;
		private LinearLayout ll_reply;
		private ImageView iv;
	}

}
