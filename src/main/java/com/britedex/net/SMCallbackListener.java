package com.britedex.net;

/**
 * Receives the reply of an SMRequest on the main thread.
 */
public interface SMCallbackListener {

	void onSuccess(ResponseResult data);
}
