package com.britedex.bean;

/**
 * A coach (or followed user) row of selectCoach.do and my/getmyfocus.do: uid, uname, photo,
 * focuscount and isfocus (int 0/1). The same user record as
 * Infos (selectCoachinfoByuid map.info), so it extends it.
 */
public class CoachBean extends Infos {
}
