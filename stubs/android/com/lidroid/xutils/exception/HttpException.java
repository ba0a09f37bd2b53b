package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException (xUtils is not served by any registry): the error handed to
 * RequestCallBack.onFailure when a request fails or the server answers other than 2xx.
 */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
