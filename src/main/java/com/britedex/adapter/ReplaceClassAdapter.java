/*
 * Binds a list of ReplaceClassBean rows to item views and runs a small booking workflow from each
 * row's button. The tags value given at construction picks one of two row modes. With 1, a row
 * shows the venue, a weekday time and a button labelled from status and mystatus. With 2, it shows
 * the user name and a button labelled from status alone. Every actionable click goes through
 * ifUpdate, which shows a confirm dialog and then calls inits, init or inites. Each of those
 * starts a thread that calls ContentApi and posts the reply to one of three Handlers, which update
 * the matching bean in the shared beans list and refresh the list.
 */
package com.britedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.britedex.R;
import com.britedex.activity.CourseDetialActivity;
import com.britedex.activity.VenueHomePageActivity;
import com.britedex.api.BaseApi;
import com.britedex.api.ContentApi;
import com.britedex.base.ReplaceClassBean;
import com.britedex.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceClassAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so the status changes that the Handlers write into these
     * beans are also seen by whoever passed the list in.
     */
    private List<ReplaceClassBean> beans;// 接收传递过来的数组集合
    /**
     * These are the Message.what codes used between the worker threads and the Handlers; they
     * belong to this class only.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;
    /**
     * Selects the row mode in getView. With 1, it binds the image click, the weekday time and the
     * booking button. With 2, it shows the user name with start and end actions. With any other
     * value, the time text and button keep whatever the inflated or recycled view already had.
     */
    private int tags;

    public ReplaceClassAdapter(Context mContext, List<ReplaceClassBean> beans, int tags) {
        this.mContext = mContext;
        this.beans = beans;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // beans must be non-null; an empty list simply shows no rows.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from beans by position inside getView, so no item object is
        // exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are recycled. A row's text is rewritten on each call, and the button is made visible
     * and unclickable before a branch sets its own listener.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder tag, letting later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_replacefragment, null);
            holder.tv_venuename = (TextView) convertView.findViewById(R.id.tv_applyusername);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_classprice);
            holder.bt_dis = (TextView) convertView.findViewById(R.id.bt_dis);
            holder.iv_ground = (ImageView) convertView.findViewById(R.id.roundiagme);
            holder.iv_ApplyReplaceCourse = (Button) convertView.findViewById(R.id.iv_ApplyReplaceCourse);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the listeners below act on the bean that sat at this position when
        // the row was bound.
        final ReplaceClassBean model = beans.get(position);
        // Appends the ftname in brackets, coloured through an HTML font tag; a vname of A and an
        // ftname of B render as A[B] with [B] coloured.
        String nams = model.getVname() + "<font color=#0FB5F8>[" + model.getFtname() + "]</font>";
        holder.tv_venuename.setText(Html.fromHtml(nams));
        holder.tv_price.setText("￥" + model.getPrice());

        holder.iv_ground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.bt_dis.setText(model.getDesr());
        // The URL is BaseApi's base URL with the bean's photo path appended, and the image loader
        // fills the row's ImageView from it.
        ImageLoader.getInstance().displayImage(BaseApi.getbaseurl() + model.getPhoto(), holder.iv_ground);
        if (tags == 1) {
            // The venue uid travels through PreferenceUtils rather than the Intent, which carries
            // no extras.
            holder.iv_ground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VenueHomePageActivity.class);
                    PreferenceUtils.getInstance(mContext).putvenueuid(model.getVenueuid());
                    mContext.startActivity(intent);
                }
            });

            // dateWeek maps 0 to Sunday and 1 through 6 to Monday through Saturday. Any other
            // value sets no text, so a recycled row keeps its previous time.
            if (model.getDateWeek().equals("1")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期一");
            } else if (model.getDateWeek().equals("2")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期二");
            } else if (model.getDateWeek().equals("3")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期三");
            } else if (model.getDateWeek().equals("4")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期四");
            } else if (model.getDateWeek().equals("5")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期五");
            } else if (model.getDateWeek().equals("6")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期六");
            } else if (model.getDateWeek().equals("0")) {
                holder.tv_time.setText(model.getStarttime() + " - " + model.getEndtime() + " 星期日");
            }
            holder.iv_ApplyReplaceCourse.setVisibility(View.VISIBLE);
            holder.iv_ApplyReplaceCourse.setClickable(false);
            // A status of 1 with no mystatus means the row is open for booking. The button is
            // hidden when no user id is stored in preferences; otherwise it is labelled for
            // booking and opens the confirm dialog with action 1. A non-empty mystatus instead
            // shows this user's request state, 1 through 7, and this branch attaches no listener.
            if (model.getStatus().equals("1")) {
                if (TextUtils.isEmpty(model.getMystatus())) {
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance(mContext).getUID())) {
                        holder.iv_ApplyReplaceCourse.setVisibility(View.GONE);
                    } else {
                        holder.iv_ApplyReplaceCourse.setText("预约");
                        if (holder.iv_ApplyReplaceCourse.getText().equals("预约")) {
                            holder.iv_ApplyReplaceCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ifUpdate(position, model.getVname(), "1");
                                }
                            });
                        }
                    }
                } else {
                    if (model.getMystatus().equals("1")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("等待同意");
                    } else if (model.getMystatus().equals("2")) {
                        holder.iv_ApplyReplaceCourse.setText("开始上课");
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                    } else if (model.getMystatus().equals("3")) {
                        holder.iv_ApplyReplaceCourse.setText("被拒绝");

                        holder.iv_ApplyReplaceCourse.setClickable(false);
                    } else if (model.getMystatus().equals("4")) {
                        holder.iv_ApplyReplaceCourse.setText("结束下课");
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                    } else if (model.getMystatus().equals("5")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("等待付款");
                    } else if (model.getMystatus().equals("6")) {
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                        holder.iv_ApplyReplaceCourse.setText("已完成");
                    } else if (model.getMystatus().equals("7")) {
                        holder.iv_ApplyReplaceCourse.setText("需对方确认");
                        holder.iv_ApplyReplaceCourse.setClickable(false);
                    }
                }
            } else if (model.getStatus().equals("2")) {
                if (TextUtils.isEmpty(model.getMystatus())) {
                    holder.iv_ApplyReplaceCourse.setClickable(false);
                    holder.iv_ApplyReplaceCourse.setText("已售出");
                } else if (model.getMystatus().equals("1")) {
                    holder.iv_ApplyReplaceCourse.setClickable(false);
                    holder.iv_ApplyReplaceCourse.setText("等待同意");
                } else if (model.getMystatus().equals("2")) {
                    holder.iv_ApplyReplaceCourse.setText("开始上课");
                } else if (model.getMystatus().equals("3")) {
                    holder.iv_ApplyReplaceCourse.setText("被拒绝");
                } else if (model.getMystatus().equals("4")) {
                    holder.iv_ApplyReplaceCourse.setText("结束下课");
                } else if (model.getMystatus().equals("5")) {
                    holder.iv_ApplyReplaceCourse.setClickable(false);
                    holder.iv_ApplyReplaceCourse.setText("等待付款");
                } else if (model.getMystatus().equals("6")) {
                    holder.iv_ApplyReplaceCourse.setClickable(false);
                    holder.iv_ApplyReplaceCourse.setText("已完成");
                } else if (model.getMystatus().equals("7")) {
                    holder.iv_ApplyReplaceCourse.setText("需对方确认");
                }
            }
        } else if (tags == 2) {
            holder.tv_venuename.setText(model.getUname());
            holder.iv_ApplyReplaceCourse.setClickable(false);
            if (model.getStatus().equals("1")) {
                holder.iv_ApplyReplaceCourse.setText("等待同意");
            } else if (model.getStatus().equals("2")) {
                holder.iv_ApplyReplaceCourse.setText("开始上课");
                // Android's setOnClickListener makes the view clickable again, so this overrides
                // the setClickable(false) above.
                holder.iv_ApplyReplaceCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ifUpdate(position, model.getUname(), "2");
                    }
                });
            } else if (model.getStatus().equals("3")) {
                holder.iv_ApplyReplaceCourse.setText("被拒绝");
            } else if (model.getStatus().equals("4")) {
                holder.iv_ApplyReplaceCourse.setText("结束下课");
                holder.iv_ApplyReplaceCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ifUpdate(position, model.getUname(), "4");
                    }
                });
            } else if (model.getStatus().equals("5")) {
                holder.iv_ApplyReplaceCourse.setText("等待付款");
            } else if (model.getStatus().equals("6")) {
                holder.iv_ApplyReplaceCourse.setText("已完成");
            } else if (model.getStatus().equals("7")) {
                holder.iv_ApplyReplaceCourse.setText("需对方确认");
                holder.iv_ApplyReplaceCourse.setClickable(false);
            }
        }
        // Reads beans by position at click time rather than using the captured model. It passes
        // the name, the description and a start-end string such as 09:00-10:00 to
        // CourseDetialActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseDetialActivity.class);
                intent.putExtra("name", beans.get(position).getVname());
                intent.putExtra("dis", beans.get(position).getDesr());
                intent.putExtra("time", beans.get(position).getStarttime() + "-" + beans.get(position).getEndtime());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows avoid repeated findViewById lookups.
     */
    private class ViewHolder {
        private TextView tv_venuename, tv_time, tv_price, bt_dis, tv_tiletime;
        private Button iv_ApplyReplaceCourse;
        private ImageView iv_ground;
    }

    /**
     * Shows a modal confirm dialog for action id 1 (book), 2 (start) or 4 (end), with the given
     * name highlighted, and on confirm dispatches to inits, init or inites. postionid is the
     * adapter position whose bean the request uses. Any other id leaves the prompt as inflated,
     * and confirming then only closes the dialog.
     */
    public void ifUpdate(final int postionid, String username, final String id) {

        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_style, null);
        TextView tv_isok = (TextView) layout.findViewById(R.id.isok);
        // The wiring follows the variable names: the view with id btn_soft_up_ok acts as cancel,
        // and the one with id btn_soft_up_cancel acts as confirm.
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_soft_up_ok);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_soft_up_cancel);
        if (id.equals("1")) {
            tv_isok.setText(Html.fromHtml("确定预约<font color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("2")) {
            tv_isok.setText(Html.fromHtml("确定开始<font color=#CC0000>" + username + "</font>的课程?"));
        } else if (id.equals("4")) {
            tv_isok.setText(Html.fromHtml("确定结束<font color=#CC0000>" + username + "</font>的课程?"));
        }
        // Because touches outside it do not dismiss it, the dialog closes only through either
        // button or the back key.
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
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id.equals("1")) {
                    inits(postionid);
                } else if (id.equals("2")) {
                    init(postionid);
                } else if (id.equals("4")) {
                    inites(postionid);
                }
                // The dialog closes right after the request thread starts; the outcome arrives
                // later as a toast posted from a Handler.
                dialog.cancel();
            }
        });
    }

    protected void inits(final int postion) {//发送请

        // The network call runs off the UI thread. The position goes in arg1 so that the Handler
        // can update the matching bean. The position is looked up again inside the thread, so the
        // list must still hold that index when the thread runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The request carries the user id stored in preferences together with the
                    // bean's id.
                    String str = ContentApi.getReplaceCourses(PreferenceUtils.getInstance(mContext).getUID(), beans.get(postion).getId());//ID
                    Log.e("", "等待" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postion;
                        handlers.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the adapter. That thread must be the UI thread for the list refresh and the
     * toasts to work.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        // The reply must be a JSON object with string fields ok and msg; a
                        // malformed body or a missing field throws JSONException and shows the
                        // retry toast. When ok is true, mystatus is set to 1, which getView labels
                        // as awaiting approval. In both outcomes, the server's msg is shown.
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        if (isok.equals("true")) {
                            beans.get(msg.arg1).setMystatus("1");
                            notifyDataSetInvalidated();
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles init's successful replies, and the empty-reply error case for all three request
     * methods.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        String isok = json.getString("ok");
                        // When ok is true, a non-empty map field is also required before the
                        // status becomes 7, which tags 2 rows label as needing the other side's
                        // confirmation. With ok true but an empty map, nothing changes and no
                        // toast appears.
                        String map = json.getString("map");
                        if (isok.equals("true")) {
                            if (!TextUtils.isEmpty(map)) {
                                Toast.makeText(mContext, "开始上课", Toast.LENGTH_SHORT).show();
                                beans.get(msg.arg1).setStatus("7");
                                notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ERROR:
                    Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Asks the server to begin the class, sending the bean id, the target status 7 and the bean's
     * replaceid; the reply goes to handler.
     */
    protected void init(int postion) {//开始上课
        final int postions = postion;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getBeginCourse(beans.get(postions).getId(), "7",
                            beans.get(postions).getReplaceid());
                    Log.e("", "等待呀" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postions;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Asks the server to end the class, sending the bean id, the target status 5 and the bean's
     * replaceid; a non-empty reply goes to handleres.
     */
    protected void inites(int postion) {
        final int postions = postion;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    String str = ContentApi.getClassOver(beans.get(postions).getId(), "5",
                            beans.get(postions).getReplaceid());
                    Log.e("", "等待" + str);
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        msg.arg1 = postions;
                        handleres.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * When ok is true, the status becomes 5, which tags 2 rows label as awaiting payment, and the
     * toast asks the user to wait for payment. Only RESULT_OK is handled, because inites sends its
     * error case to handler.
     */
    Handler handleres = new Handler() {
        public void handleMessage(Message msg) {
            String datas = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(datas);
                        String isok = json.getString("ok");
                        if (isok.equals("true")) {
                            Toast.makeText(mContext, "请耐心等待对方付款", Toast.LENGTH_SHORT).show();
                            beans.get(msg.arg1).setStatus("5");
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
