/*
 * Binds a list of community posts to RecyclerView rows, filling author, text, like and comment
 * counts, avatar, a photo grid and a relative publish time, and lets the current user delete their
 * own posts. Tapping a row opens CommentActivity with that post, and tapping the delete label
 * opens a confirm dialog whose confirm button calls delectcomm. delectcomm runs the HTTP request
 * on a new thread and posts the reply to handler, which shows a toast and, on success, removes the
 * post and refreshes the rows. The list is held by reference, so the caller's list and
 * getItemCount see the same removals.
 */
package com.britedex.web;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CommentActivity;
import com.britedex.adapter.GridAdapter;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.bean.CommunityDynamic;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;
import com.britedex.weidt.CircularImage;
import com.britedex.weidt.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private List<CommunityDynamic> ban;
    GridAdapter grids;
    /**
     * Message codes for handler: RESULT_ERROR when the server returned an empty body,
     * RESULT_DELETE when a reply body came back to be parsed.
     */
    private static final int RESULT_ERROR=2;
    private static final int RESULT_DELETE=3;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter; delectcomm's worker thread posts here so that toasts and list changes happen on
     * that thread. Every message sent sets obj, which the first line of handleMessage relies on.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            String data=msg.obj.toString();
            switch (msg.what)
            {
                case RESULT_ERROR:
                    Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_DELETE:
                    try {
                        JSONObject jsons=new JSONObject(data);
                        // The reply must be a JSON object with string fields ok and msg; a missing
                        // field throws JSONException, which is only printed, so no toast appears.
                        // Only the exact text true counts as success; any other value shows the
                        // server's msg instead.
                        String isok=jsons.getString("ok");
                        String msgs=jsons.getString("msg");
                        if (isok.equals("true"))
                        {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removes the post captured when deletion started, wherever it now is.
                            ban.remove(msg.getData().getSerializable("item"));
                            // Rebinds every row, so the position values captured by click
                            // listeners match the shortened list again.
                            notifyDataSetChanged();
                        }else
                        {
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        };
    };


    public RecyclerViewAdapter(Context mContext, List<CommunityDynamic> ban) {
        this.mContext = mContext;
        this.ban = ban;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public CircularImage iv;// 用户头像
        public MyGridView gv_photos;
        public TextView tvName;// 昵称
        public TextView tvCount;// 赞数
        public TextView textview_content;// 动态内容
        public TextView tv_de;//删除
        public ImageView iv_renzheng;//用户认证
        public ImageView iv_zan;// 赞
        public TextView tv_message;// 评论数
        public TextView tv_publishtime;// 发布时间
        public View views_divider;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            iv = (CircularImage) view.findViewById(R.id.circu_imageview);
            gv_photos = (MyGridView) view
                    .findViewById(R.id.direct_fragment_Imageview);
            tvName = (TextView) view.findViewById(R.id.textview_xujia);
            tvCount = (TextView) view
                    .findViewById(R.id.directseed_fragment_textview);
            textview_content = (TextView) view
                    .findViewById(R.id.textview_content);
            iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            tv_message = (TextView) view
                    .findViewById(R.id.directseed_fragment_textview1);
            tv_publishtime = (TextView) view
                    .findViewById(R.id.directseed_fragment_textview3);
            tv_de = (TextView) view
                    .findViewById(R.id.directseed_fragment_delete);
            views_divider=view.findViewById(R.id.v_div);
            iv_renzheng = (ImageView) view.findViewById(R.id.tv_renzhengpic);

        }

    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_fragment_layout
                , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder,
                                 final int position) {
        View view = holder.mView;
        final CommunityDynamic model = ban.get(position);

        // Holders are reused, so the delete label is hidden first and made visible again further
        // down only for the current user's own posts.
        holder.tv_de.setVisibility(View.INVISIBLE);
        // 昵称
        holder.tvName.setText(model.getUname());
        // 动态内容
        holder.textview_content.setText(model.getDynamics());

        // 赞数
        holder.tvCount.setText(model.getGoods() + "");
        // 评论总数
        holder.tv_message.setText(model.getComments() + "");
        holder.views_divider.setVisibility(View.VISIBLE);

        // The column count follows the photo count: one photo uses one column, two use two, and
        // zero or three or more use three.
        if (model.getMessagephoto().size()==1)
        {
            holder.gv_photos.setNumColumns(1);
        }else if (model.getMessagephoto().size()==2)
        {
            holder.gv_photos.setNumColumns(2);
        }else
        {
            holder.gv_photos.setNumColumns(3);
        }


        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(
                BaseApi.getbaseurl() + model.getPhoto(), holder.iv);


        // Each bind builds a new GridAdapter for that row's photos; the grids field only keeps the
        // one from the most recent bind.
        grids=new GridAdapter(mContext,null,model.getMessagephoto());
        holder.gv_photos.setAdapter(grids);
        grids.notifyDataSetInvalidated();

        // The icon is chosen from the same getGoods value that is shown as the count; any value
        // other than "1" or "0" leaves whatever drawable the reused holder already had.
        if (model.getGoods().equals("1")) {
            holder.iv_zan.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.zan));
        } else if (model.getGoods().equals("0")) {
            holder.iv_zan.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.fabulous_pic));
        }



        // 发布时间转换
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        // 对象转换成固定格式
        String publishtime = format.format(model.getMsgtime());
        // Worked example: a post 90 minutes old gives diff 5,400,000 ms, so days 0, hours 1,
        // minutes 30, and the first branch shows 1 hour ago. Integer division truncates, so a post
        // 47 hours old gives days 1 and shows the yesterday text.
        Date date = new Date();
        // 取得当前时间与发布时间的毫秒差
        long diff = (date.getTime() - model.getMsgtime());
        // 格式化成天
        long days = diff / 1000 / (3600 * 24);
        // 格式化成小时
        long hours = (diff - days * 1000 * (3600 * 24)) / 3600 / 1000;
        // 格式化成分钟
        long minutes = (diff - days * 1000 * (3600 * 24) - hours * 3600 * 1000) / 60 / 1000;
        // The branch order matters: anything under one hour falls through to the last branch,
        // where less than a minute shows the just-now text. If days comes out negative, no branch
        // matches and the text left over from the holder's previous row stays.
        if (days == 0 && hours != 0) {
            holder.tv_publishtime.setText(hours + "小时之前");
        } else if (days == 1) {
            holder.tv_publishtime.setText("昨天");
        } else if (days >= 2) {
            holder.tv_publishtime.setText(publishtime);
        } else if (days == 0 && hours == 0) {
            if (minutes == 0) {
                holder.tv_publishtime.setText("刚刚");
            } else {
                holder.tv_publishtime.setText(minutes + "分钟之前");
            }

        }
    // position is fixed at bind time. CommunityDynamic is Serializable (through BaseModel), so the
    // tapped row is passed as a Serializable extra.
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, CommentActivity.class);
            intent.putExtra("dynamicespic",
                    ban.get(position));
            mContext.startActivity(intent);
        }
    });
        // The post's uid must equal the UID stored in PreferenceUtils; only then is the delete
        // label shown and wired to the confirm dialog.
        if (model.getUid().equals(PreferenceUtils.getInstance(mContext).getUID().toString()))
        {
            holder.tv_de.setVisibility(View.VISIBLE);
            holder.tv_de.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ifUpdate(position);
                }
            });
        }
}

    @Override
    public int getItemCount() {
        return ban.size();
    }
    /**
     * Shows a confirm dialog that a touch outside it cannot dismiss. The cancel path only shows a
     * toast; only the confirm path starts the delete request for postionid.
     */
    public void ifUpdate(final int postionid) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);

        tv_isok.setText("确定要删除此条动态?");
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "操作取消", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        // This button, looked up by btn_soft_up_cancel, is the one that starts the deletion and
        // then closes the dialog.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delectcomm(postionid);
                dialog.cancel();

            }
        });

    }

    public void delectcomm(final int position)
    {
        // The post is read on the calling thread before the request starts, so the request's msid
        // and the object that handler later removes come from the same row even if the list
        // changes in the meantime.
        final CommunityDynamic item = ban.get(position);
        new Thread()
        {
            public void run() {
                try {

                    // An empty body is treated as a server error. Any exception, including one
                    // thrown by the request itself, is only printed, so no message reaches handler
                    // and the user sees no toast.
                    String data=HttpUtils.requstHttp(ContentApi.getdelecomm(item.getMsid().toString()), null);
                    if (!TextUtils.isEmpty(data)) {
                        Message msg=new Message();
                        msg.what=RESULT_DELETE;
                        msg.obj=data;
                        msg.getData().putSerializable("item", item);
                        handler.sendMessage(msg);
                    }else
                    {
                        Message msg=new Message();
                        msg.what=RESULT_ERROR;
                        msg.obj="服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }
}
