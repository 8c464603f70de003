/*
 * Recycles rows through a ViewHolder kept in each row's tag. For every row it uses the stored user
 * id to decide which side of the chat to show, so a chat shows the partner whether the user sent
 * or received the last message. Photos load through the shared ImageLoader from the server base
 * URL plus the bean's relative path. When the path is empty, a bundled placeholder is shown
 * instead.
 */
package com.britedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.ChatListBean;
import com.britedex.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The recent-chats list: per chat the other person's photo and name, the last message, its time,
 * and a red dot while a message to the user is unread.
 */
public class ChatListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChatListBean> mChats;
    /**
     * The format has month, day and 24-hour time, with no year. It is used only from getView, so a
     * single instance is enough even though SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public ChatListAdapter(Context context, List<ChatListBean> chats) {
        mContext = context;
        mChats = chats;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept by reference and must not be null. Later
        // changes to it appear after notifyDataSetChanged.
        return mChats.size();
    }

    @Override
    public Object getItem(int position) {
        return mChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chatlist, parent, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_chat_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_chat_name);
            holder.msg = (TextView) convertView.findViewById(R.id.tv_chat_msg);
            holder.time = (TextView) convertView.findViewById(R.id.tv_chat_time);
            holder.unread = convertView.findViewById(R.id.v_chat_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatListBean chat = mChats.get(position);
        // A chat the user started shows the person written to, any other the person who wrote.
        boolean fromMe = PreferenceUtils.getInstance(mContext).getUID().equals(chat.getFromuid());
        String name = fromMe ? chat.getTouname() : chat.getFromuname();
        String photo = fromMe ? chat.getTophoto() : chat.getFromphoto();
        holder.name.setText(name);
        holder.msg.setText(chat.getMsg());
        // chattime is read as epoch milliseconds, and a missing time shows empty text rather than
        // failing.
        holder.time.setText(chat.getChattime() == null ? "" : mTimeFormat.format(new Date(chat.getChattime())));
        if (TextUtils.isEmpty(photo)) {
            holder.photo.setImageResource(R.drawable.userphoto);
        } else {
            ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + photo, holder.photo);
        }
        // The red dot shows only for a chat the other person wrote whose isread is exactly the
        // string "false". A chat the user started never shows it, whatever its flag.
        holder.unread.setVisibility(!fromMe && "false".equals(chat.getIsread()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView msg;
        TextView time;
        View unread;
    }
}
