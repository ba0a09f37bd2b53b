/*
 * Abstract base for network requests whose replies carry payload type T. Subclasses send the
 * request to Volley listeners with a tag and expose their parameters as a string map.
 */
package com.framework.http;

import com.framework.bean.BaseResponseEntity;
import com.android.volley.Response;

import java.util.Map;

/**
 * 网络请求基类
 */
public abstract class BaseReq<T> {
	/**
	 * 公共参数
	 */
	private String baseReqParam = "";

	public BaseReq() {
	}

	/**
	 * 请求
	 */
	public abstract void request(Response.Listener<BaseResponseEntity<T>> listener, Response.ErrorListener errorListener, Object tag);

	public abstract Map<String, String> toMap();
}
