package com.britedex.net;

/**
 * The reply of an SMRequest: its body as text, empty when the call failed.
 */
public class ResponseResult {

	private final String data;

	public ResponseResult(String data) {
		this.data = data == null ? "" : data;
	}

	public String getData() {
		return data;
	}

	/** The raw reply body. */
	@Override
	public String toString() {
		return data;
	}
}
