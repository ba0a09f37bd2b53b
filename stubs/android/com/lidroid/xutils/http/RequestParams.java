package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' RequestParams (xUtils is not served by any registry): the body fields of a
 * request, written form-encoded, or as multipart/form-data once a file was added.
 */
public class RequestParams {

	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean hasFile;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value == null ? "" : value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		hasFile = true;
	}

	/** Sets the content type on the connection and writes the body (UTF-8). */
	public void writeTo(HttpURLConnection conn) throws IOException {
		// xUtils' RequestParams has no writeTo and hands its body over as an HttpEntity from
		// getEntity, whereas this stub first builds the whole body, files included, in memory so
		// its length can be fixed.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (hasFile) {
			String boundary = "----RequestParams" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (int i = 0; i < names.size(); i++) {
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"");
				if (values.get(i) instanceof File) {
					File file = (File) values.get(i);
					write(body, "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(file);
					try {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1;) {
							body.write(buf, 0, n);
						}
					} finally {
						in.close();
					}
				} else {
					write(body, "\r\n\r\n" + values.get(i));
				}
				write(body, "\r\n");
			}
			write(body, "--" + boundary + "--\r\n");
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			for (int i = 0; i < names.size(); i++) {
				write(body, (i > 0 ? "&" : "") + URLEncoder.encode(names.get(i), "UTF-8") + "="
						+ URLEncoder.encode((String) values.get(i), "UTF-8"));
			}
		}
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(body.size());
		OutputStream out = conn.getOutputStream();
		body.writeTo(out);
		out.close();
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}
}
