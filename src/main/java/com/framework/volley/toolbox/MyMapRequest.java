/*
 * Volley request that sends a string map as form parameters and turns the reply body into
 * BaseResponseEntity<T> with a BaseParser. Parsing runs on Volley's worker thread in
 * parseNetworkResponse; the result then reaches the listener through deliverResponse, while parse
 * and network failures go to the error listener.
 */
package com.framework.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.framework.bean.BaseResponseEntity;
import com.framework.parser.BaseParser;

import java.util.Map;

/**
 * 以表单参数发送map，用parser把返回解析成BaseResponseEntity
 */
public class MyMapRequest<T> extends Request<BaseResponseEntity<T>> {

	private Map<String, String> map;
	private BaseParser<T> parser;
	private Response.Listener<BaseResponseEntity<T>> listener;

	public MyMapRequest(int method, String url, Map<String, String> map, BaseParser<T> parser,
			Response.Listener<BaseResponseEntity<T>> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.map = map;
		this.parser = parser;
		this.listener = listener;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley uses getParams only to build a POST or PUT body; with GET the map is not sent.
		return map;
	}

	@Override
	protected Response<BaseResponseEntity<T>> parseNetworkResponse(NetworkResponse response) {
		try {
			// Charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
			// none is given.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(parser.parseJSON(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any exception, including an unsupported charset or a parser failure, becomes a
			// ParseError for the error listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(BaseResponseEntity<T> response) {
		listener.onResponse(response);
	}
}
