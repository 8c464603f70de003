/*
 * Stand-in for the old WeChat SDK's IWXAPI (libammsdk's com.tencent.mm.sdk is not served; the served
 * opensdk uses another package): the app only creates one and drops it.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
