/*
 * Binds a list of CoachBean records to rows that show a photo, a name, a follower count and a
 * follow-state icon. It also offers a blocking helper that downloads an image into a Bitmap. The
 * list asks getCount for the row count, then calls getView for each visible row. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. The visible flag is fixed at
 * construction, so every row takes the same branch for the icon.
 */
package com.britedex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britedex.R;
import com.britedex.api.BaseApi;
import com.britedex.bean.CoachBean;
import com.britedex.util.HttpUtils;
import com.britedex.utils.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CoachAdapter extends BaseAdapter {

    private Context mContext;

    private List<CoachBean> items;

    /**
     * A value of 1 hides the follow icon on every row; 0 shows the follow state, but only when a
     * user id is stored in preferences.
     */
    private int visible;

    public CoachAdapter(Context mContext, List<CoachBean> items, int tags) {
        this.mContext = mContext;
        this.items = items;
        this.visible = tags;
    }

    @Override
    public int getCount() {
        // This runs on every count query, so it logs often while the list lays out.
        Log.e("", "那打算" + mContext);
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("", "开始呀");
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_venuercenter_activity_layout, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.imageview_venure);
            holder.isfocus = (ImageView) convertView.findViewById(R.id.isfocus);
            holder.tvName = (TextView) convertView.findViewById(R.id.vername_textview);
            holder.tvCount = (TextView) convertView.findViewById(R.id.vernore_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CoachBean model = items.get(position);

        if (visible == 1) {
            holder.isfocus.setVisibility(View.GONE);
        } else if (visible == 0 && !TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())) {
            if (model.getIsfocus() == 0) {
                holder.isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.normal));
            } else if (model.getIsfocus() == 1) {
                holder.isfocus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.followselect));
            }
        }

        holder.tvName.setText(model.getUname());
        holder.tvCount.setText(model.getFocuscount() + "人关注");

        holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The photo URL is the base URL plus the bean's path. The default image shows while
        // loading and on failure, and skipping the disk cache means any image not held in memory
        // is fetched again.
        Glide.with(mContext).load(BaseApi.getbaseurl() + model.getPhoto()).placeholder(R.drawable.moren).error(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_photo);
        return convertView;
    }

    private class ViewHolder {
        private ImageView isfocus;
        private TextView tvName;
        private TextView tvCount;
        private ImageView iv_photo;
    }

    /**
     * Performs a synchronous HTTP GET with a new Apache client and decodes the response body into
     * a Bitmap. Returns null when the request throws or the bytes cannot be decoded as an image.
     * Android raises an unchecked exception for network use on the main thread, and this method
     * does not catch it.
     */
    public static Bitmap getBitmapFromServer(String imagePath) {
        // 从服务器取图片
        // 第一步 http获取输入流
        HttpGet get = new HttpGet(imagePath);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        InputStream is = null;
        Bitmap pic = null;
        try {
            response = client.execute(get);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            // 第二步，把输入流转换成Bitmap
            pic = BitmapFactory.decodeStream(is);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure: the stream goes to HttpUtils.close, and the
            // connection manager of this call's own client is shut down.
            HttpUtils.close(is, null);
            client.getConnectionManager().shutdown();
        }

        return pic;
    }
}
