package com.britedex.bean;

/**
 * A coach or venue card of indexInformation.do ("coach" and "venue" arrays): uid, uname,
 * photo, focuscount and isfocus (int 0/1). The same user record as Infos.
 */
public class HomeVenueCoach extends Infos {
}
