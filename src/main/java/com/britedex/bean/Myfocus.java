package com.britedex.bean;

/**
 * A followed venue of my/getmyfocus.do (role 2): uid, uname, photo, focuscount. The same
 * row shape as CoachBean from the same endpoint.
 */
public class Myfocus extends CoachBean {
}
