package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils' HttpUtils (xUtils is not served by any registry). send() makes the
 * request with HttpURLConnection on a background thread and calls back on the main thread:
 * onSuccess with the body as text on a 2xx answer, else onFailure.
 */
public class HttpUtils {

	/**
	 * Unlike xUtils, whose send returns an HttpHandler through which the request can be cancelled,
	 * this stub returns nothing and runs each request on a new thread of its own.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setRequestMethod(method.name());
						if (params != null) {
							params.writeTo(conn);
						}
						int code = conn.getResponseCode();
						if (code / 100 != 2) {
							fail(main, callBack, new HttpException("HTTP " + code, null), conn.getResponseMessage());
							return;
						}
						final ResponseInfo<String> info = new ResponseInfo<String>(read(conn.getInputStream()));
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(info);
							}
						});
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					fail(main, callBack, new HttpException(e.toString(), e), e.toString());
				}
			}
		}.start();
	}

	private static void fail(Handler main, final RequestCallBack<String> callBack, final HttpException error,
			final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
