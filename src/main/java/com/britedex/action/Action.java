/*
 * Holds the Android Context given at construction and names the POST and PUT method strings.
 */
package com.britedex.action;

import android.content.Context;

/**
 * 网络请求动作父类
 */

public class Action {
    Context context;

    //POST请求
    public final static String METHOD_POST = "POST";

    public final static String METHOD_PUT = "PUT";

    public Action(Context con){
        context = con;
    }
}
