/*
 * Holds HTTP proxy buffering, keep-alive and log-level settings as one serializable object. Each
 * field has a matching getter and setter that pass the value through unchanged.
 */
package com.britedex.bean;

import java.io.Serializable;

public class Httpproxy_config implements Serializable {

    /**
     * Only this setting is a String. The other five are ints that read 0 when never set, and no
     * setter rejects negative or out-of-range values.
     */
    private String AdjustHttpBufferTimeFrameByMin;
    /**
     * Field names begin with a capital letter while the accessors follow bean naming, so Java
     * serialization records the capitalized field names, whereas bean-based tools see names such
     * as limitHttpBufferPlayTime.
     */
    private int LimitHttpBufferPlayTime;
    private int LinkKeepAlive;
    private int MaxBufferedLimitOnePlay;
    private int MaxLimitHttpBufferTime;
    private int MinLogLevel;

    public String getAdjustHttpBufferTimeFrameByMin() {
        return AdjustHttpBufferTimeFrameByMin;
    }

    public void setAdjustHttpBufferTimeFrameByMin(String AdjustHttpBufferTimeFrameByMin) {
        this.AdjustHttpBufferTimeFrameByMin = AdjustHttpBufferTimeFrameByMin;
    }

    public int getLimitHttpBufferPlayTime() {
        return LimitHttpBufferPlayTime;
    }

    public void setLimitHttpBufferPlayTime(int LimitHttpBufferPlayTime) {
        this.LimitHttpBufferPlayTime = LimitHttpBufferPlayTime;
    }

    public int getLinkKeepAlive() {
        return LinkKeepAlive;
    }

    public void setLinkKeepAlive(int LinkKeepAlive) {
        this.LinkKeepAlive = LinkKeepAlive;
    }

    public int getMaxBufferedLimitOnePlay() {
        return MaxBufferedLimitOnePlay;
    }

    public void setMaxBufferedLimitOnePlay(int MaxBufferedLimitOnePlay) {
        this.MaxBufferedLimitOnePlay = MaxBufferedLimitOnePlay;
    }

    public int getMaxLimitHttpBufferTime() {
        return MaxLimitHttpBufferTime;
    }

    public void setMaxLimitHttpBufferTime(int MaxLimitHttpBufferTime) {
        this.MaxLimitHttpBufferTime = MaxLimitHttpBufferTime;
    }

    public int getMinLogLevel() {
        return MinLogLevel;
    }

    public void setMinLogLevel(int MinLogLevel) {
        this.MinLogLevel = MinLogLevel;
    }
}
