/*
 * Carries a single progress integer, which is set and read through plain accessors.
 */
package com.britedex.tools;

/**
 * 更新进度的event
 */
public class UpdateUpdateProgressEvent {

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    private int mProgress;
}
