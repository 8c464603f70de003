/*
 * Shows every school option as a checkbox in a ListView and posts the chosen set to the server.
 * The selection lives in each Schools object's isCheck flag. On the first bind of a row the user
 * already has, the flag is set to "1", a click on a row copies the checkbox state into the flag,
 * and the submit button reads all flags. Submit joins the checked ids with commas and sends them
 * from a background thread. The reply is handed to a Handler that shows the outcome as a toast.
 */
package com.britedex.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.britedex.R;
import com.britedex.api.ContentApi;
import com.britedex.bean.Schools;
import com.britedex.tools.MyInterface;
import com.britedex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolsAdapter extends BaseAdapter {

    /**
     * The isCheck flags on these objects are the selection state that the submit listener reads.
     */
    private List<Schools> schools;
    Activity context;
    List<String> checked = new ArrayList<>();
    List<String> discheck = new ArrayList<>();
    List<String> subid = new ArrayList<>();
    /**
     * Ids already seeded from myschool. They keep a preset from being applied again when the row
     * is rebound, which would undo a user's uncheck.
     */
    private List<String> seeded = new ArrayList<>();
    private List<Schools> myschool;
    private int ctid;
    private MyInterface.GetItemPosition editItem;
    private TextView tv_submit;
    private String str;
    /**
     * what-codes for messages passed from the worker thread to handler.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_ERROR = 2;

    /**
     * schools holds every option and myschool holds the user's current choices. tv_submit is
     * a shared button whose listener is reset from getView.
     */
    public MySchoolsAdapter(Activity context, List<Schools> schools, List<Schools> myschool,
                            MyInterface.GetItemPosition editItem, TextView tv_submit) {
        this.schools = schools;
        this.context = context;
        this.myschool = myschool;
        this.editItem = editItem;
        this.tv_submit = tv_submit;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item data, so callers that ask the adapter for a row's object get null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent the root layout params of item_schools are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schools, null);
            holder.cb_school = (CheckBox) convertView.findViewById(R.id.tv_school);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Schools model = schools.get(position);
        holder.cb_school.setText(model.getFtname());
        // Recycled views keep the previous row's state, so the check is reset before the lookup
        // below.
        holder.cb_school.setChecked(false);
        boolean seed = false;
        // Matches by ftid string. seed is true only if this id has not been seeded yet. parseInt
        // throws on a non-numeric id.
        for (int i = 0; i < myschool.size(); i++) {
            if (model.getFtid().equals(myschool.get(i).getFtid())) {
                holder.cb_school.setChecked(true);
                seed = !seeded.contains(model.getFtid());
                ctid = Integer.parseInt(myschool.get(i).getFtid());
            }
        }
        // ctid is a field that starts at 0 and carries over between getView calls. On a row's first
        // bind, every option whose id equals it is marked "1".
        if (seed) {
            // Example: myschool holds ftid "5". The first bind of row "5" sets ctid to 5, marks
            // every option with id 5 as "1" and records "5". Later binds skip this block.
            seeded.add(model.getFtid());
            for (int i = 0; i < schools.size(); i++) {
                if (ctid == Integer.parseInt(schools.get(i).getFtid())) {
                    schools.get(i).setIsCheck("1");
                }
            }
        }
        // The final state comes from the flag and overrides the lookup above, so a user's uncheck
        // survives rebinding. "1".equals also handles a null flag.
        holder.cb_school.setChecked("1".equals(model.getIsCheck()));

        final ViewHolder finalHolder = holder;
        holder.cb_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles its state before onClick runs, so isChecked() already holds the
                // new value.
                if (finalHolder.cb_school.isChecked()) {
                    model.setIsCheck("1");
                } else {
                    model.setIsCheck("0");
                }
            }
        });
        str = "";
        // Each getView call replaces the submit listener. The listener reads only fields and the
        // shared schools list, so whichever bind set it last gives the same result.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str = "";
                // Every option's isCheck must be non-null here, or equals throws. Example: options
                // 3 and 7 checked build "3,7,", and substring drops the trailing comma to send
                // "3,7".
                for (int i = 0; i < schools.size(); i++) {
                    if (schools.get(i).getIsCheck().equals("1")) {
                        // parseInt writes the id in plain decimal, so "07" is sent as 7; a
                        // non-numeric id throws.
                        str += Integer.parseInt(schools.get(i).getFtid());
                        str += ",";
                    }
                }
                // With nothing checked, the toast asks the user to choose at least one and no
                // request is made.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(context, "请至少选择一个流派", Toast.LENGTH_SHORT).show();
                } else {
                    init(str.substring(0, str.length() - 1));
                }
            }
        });

        return convertView;
    }

    private int mGetScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private class ViewHolder {
        private CheckBox cb_school;

    }

    /**
     * Runs the network call off the UI thread and hands the result to handler. An exception is
     * printed and reported to handler as an error.
     */
    protected void init(final String schoolsid) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // A blocking request made with the user id from preferences. A null or empty
                    // reply is treated as a server error.
                    String str = ContentApi.UndateMySchool(schoolsid, PreferenceUtils.getInstance(context).getUID());
                    if (!TextUtils.isEmpty(str)) {
                        Message msg = new Message();
                        msg.what = RESULT_OK;
                        msg.obj = str;
                        // sendMessage queues the message on handler's Looper, so handleMessage
                        // runs on that thread, not this worker.
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = RESULT_ERROR;
                        msg.obj = "服务器异常，请稍后重试";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = RESULT_ERROR;
                    msg.obj = "服务器异常，请稍后重试";
                    handler.sendMessage(msg);
                }
            }
        };
        thread.start();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so that
     * thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message from init sets obj, so it is non-null here.
            String data = msg.obj.toString();
            switch (msg.what) {
                case RESULT_OK:
                    try {
                        JSONObject json = new JSONObject(data);
                        // The reply must contain "ok" and "msg". A missing key throws
                        // JSONException and a generic error is shown. The server message is shown in both
                        // outcomes, and the id string is cleared only on success.
                        String isok = json.getString("ok");
                        String msgs = json.getString("msg");
                        // Success is judged by the string "true" in the "ok" field.
                        if (isok.equals("true")) {
                            Toast.makeText(context,msgs,Toast.LENGTH_SHORT).show();
                            str = "";
                        } else {
                            Toast.makeText(context,msgs,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_ERROR:
                    // data is the generic error text set in init.
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
