/*
 * Holds mutable static values shared across the app: the integer num, which starts at 9, and a
 * list of activities.
 */
package com.britedex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static int num = 9;
    /**
     * 存放Activity列表
     */
    public static List<Activity> activityList = new ArrayList<Activity>();

}
