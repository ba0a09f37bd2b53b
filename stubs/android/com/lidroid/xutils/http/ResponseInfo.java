package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' ResponseInfo (xUtils is not served by any registry): the answer handed to
 * RequestCallBack.onSuccess; result is the response body.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
