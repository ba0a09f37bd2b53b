package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils' HttpRequest (xUtils is not served by any registry): only its HttpMethod,
 * the request method HttpUtils.send uses.
 */
public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
