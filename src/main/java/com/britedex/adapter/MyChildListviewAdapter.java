package com.britedex.adapter;

import android.content.Context;

import com.britedex.bean.Replyinfo;

import java.util.List;

/**
 * The adapter of the small list nested in a comment row: its replies, one reply_item row each.
 * It is Dymics under the name the comment adapters use.
 */
public class MyChildListviewAdapter extends Dymics {

    public MyChildListviewAdapter(Context context, List<Replyinfo> list) {
        super(context, list);
    }
}
