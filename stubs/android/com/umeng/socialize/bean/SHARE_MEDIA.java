/*
 * Stand-in for Umeng Share 6.x's SHARE_MEDIA (Umeng Share is not served by Maven Central): the share
 * targets the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
