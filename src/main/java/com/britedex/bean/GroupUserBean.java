package com.britedex.bean;

/**
 * A member of a live group (my/queryGroup.do "users"); the app only counts them.
 */
public class GroupUserBean extends BaseModel {
}
