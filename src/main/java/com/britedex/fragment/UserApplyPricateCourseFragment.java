package com.britedex.fragment;

/**
 * The first tab of UserCourseHomeActivity ("查看预约"): the user's own bookings with their pay,
 * confirm, rate, book-again and cancel buttons. It is the list UserApplyedPricateCourseFragment
 * already shows, under the name UserCourseHomeActivity uses.
 */
public class UserApplyPricateCourseFragment extends UserApplyedPricateCourseFragment {
}
