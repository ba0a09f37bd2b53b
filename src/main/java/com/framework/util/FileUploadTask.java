/*
 * Uploads one file plus string form fields to a URL as a multipart/form-data POST on a background
 * AsyncTask, moving an optional ProgressDialog as it goes. The constructor records the file size.
 * execute starts an UploadTask: onPreExecute sizes the dialog, doInBackground streams the body and
 * reads the reply, onProgressUpdate moves the dialog, and onPostExecute dismisses it and posts the
 * result string to the caller's Handler. The inner task reads the outer instance's URL, key, file,
 * size, dialog and Handler.
 */
package com.framework.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FileUploadTask {
	// 上传文件的地址
	String url = "";
	// 上传文件的参数KEY
	String fileKey = "file";
	// 参数列表
	HashMap<String, String> map = new HashMap<String, String>();
	// 消息号
	public final static int FileUploadTast_What = 1;
	// 回到UI线程的Handler对象
	Handler handler = new Handler();
	// 上传文件的进度对话框
	ProgressDialog dialog = null;
	// 上传文件
	File file = null;
	// 上传文件的文件长度
	long totalsize = 0;

	// 构造函数
	public FileUploadTask(ProgressDialog dialog, File file,
			HashMap<String, String> map, String url, String fileKey,
			Handler handler) {
		this.dialog = dialog;
		this.file = file;
		// The size is read once here. Zero or less makes doInBackground send nothing, and the
		// value is the divisor for the percent progress.
		this.totalsize = file.length();
		this.map = map;
		this.url = url;
		this.fileKey = fileKey;
		this.handler = handler;
	}

	// 执行任务
	public void execute() {
		// Each call starts a new UploadTask, passing this field map, which doInBackground reads as
		// params[0].
		new UploadTask().execute(map);
	}

	// 把输入流读取为字节数组
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		// Drains the stream in 1024-byte blocks until read returns -1, then closes both streams
		// and returns every byte read.
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	// 上传文件的线程
	class UploadTask extends AsyncTask<HashMap<String, String>, Integer, String> {
		// 连接体
		HttpURLConnection connection = null;
		// DataOutputStream对象
		DataOutputStream outputStream = null;
		// DataInputStream对象
		DataInputStream inputStream = null;
		// 上传文件时换行时需要的字符
		String end = "\r\n";
		// 边界标识前后的连字符
		String twoHyphens = "--";
		// 上传文件时需要的边界标识
		String boundary = "*****";

		// 初始化
		@Override
		protected void onPreExecute() {
			// 设置进度条
			if (totalsize > 0 && dialog != null)
				dialog.setMax((int) totalsize);
		}

		// 上传文件在后台进行
		@Override
		protected String doInBackground(HashMap<String, String>... params) {
			// Nothing is sent for an empty or missing file; the empty result still reaches
			// onPostExecute and the Handler.
			if (totalsize <= 0) {
				return "";
			}
			HashMap<String, String> paramter = params[0];
			String result = "";// 存放服务器返回后的内容
			long size = 0;// 保存已上传的字节个数
			int bufferSize = 10 * 1024;// 缓冲区最大为10K
			try {
				URL url = new URL(FileUploadTask.this.url);
				connection = (HttpURLConnection) url.openConnection();
				// Chunked streaming sends the body as it is written, without needing the whole
				// length up front for a Content-Length.
				connection.setChunkedStreamingMode(128 * 1024);// 128K
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "utf-8");
				// The boundary named here must match every separator written below, or the server
				// cannot split the parts.
				connection.setRequestProperty("Content-Type",
						"multipart/form-data;" + "boundary=" + boundary);
				outputStream = new DataOutputStream(
						connection.getOutputStream());

				// 写入参数
				if (paramter != null) {
					String key_value = "";
					for (Map.Entry<String, String> entry : paramter.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						key_value += key + "=" + value + " ,";
						// Each field becomes its own part: a separator line, a Content-Disposition
						// line with the key, a blank line, the UTF-8 value, then CRLF.
						outputStream.writeBytes(twoHyphens + boundary + end);
						outputStream
								.writeBytes("Content-Disposition: form-data; name=\""
										+ key + "\"" + end);
						outputStream.writeBytes(end);
						outputStream.write(value.getBytes("utf-8"));
						outputStream.writeBytes(end);
					}
					System.out.println("key_value============" + key_value);
				}
				outputStream.writeBytes(twoHyphens + boundary + end);
				// This header is encoded as UTF-8 as a whole, while writeBytes keeps only one byte
				// per char, so a non-ASCII file name survives here.
				outputStream
						.write(("Content-Disposition: form-data; name=\""
								+ fileKey + "\";filename=\""
								+ PathUtil.getFileName(file.getAbsolutePath())
								+ "\"" + end).getBytes("utf-8"));
				outputStream.writeBytes(end);

				// 读取文件
				FileInputStream fileInputStream = new FileInputStream(file);

				int available = fileInputStream.available();// 返回可供读取的字节数
				System.out.println("available========" + available);

				int bufferSize2 = Math.min(available, bufferSize);// 设置每次写入大小
				System.out.println("bufferSize===========" + bufferSize2);
				byte[] buffer = new byte[bufferSize2];
				int bytes = fileInputStream.read(buffer, 0, bufferSize2);
				System.out.println("bytes大小================" + bytes);
				while (bytes > 0) {
					outputStream.write(buffer, 0, bytes);
					size += bytes;
					Thread.sleep(500);
					// Example: with totalsize 25000, after the first 10240 bytes, 10240*100/25000
					// gives 40.
					int progress = (int) ((size * 100) / totalsize);
					// 更新进度条显示
					publishProgress(progress, (int) size);
					bufferSize2 = Math.min(fileInputStream.available(),
							bufferSize);// 设置每次写入大小
					bytes = fileInputStream.read(buffer, 0, bufferSize2);
					System.out.println("bytes大小while================" + bytes);
				}

				// CRLF ends the file data, and the boundary followed by "--" closes the multipart
				// body.
				outputStream.writeBytes(end);
				outputStream.writeBytes(twoHyphens + boundary + twoHyphens
						+ end);
				publishProgress(100, (int) size);

				// Asking for the status finishes sending the request and waits for the server.
				int res = connection.getResponseCode();
				System.out.println("连接状态代码=" + res);
				if (res == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					byte[] data = readInputStream(is);
					result = new String(data, "utf-8");// 服务器返回结果
					System.out.println("result:" + result);
					is.close();
				} else {
					// A non-200 status is returned as ordinary text carrying the code, so the
					// Handler receives it like any other result.
					result = "服务器错误，错误代码：" + res;
				}

				fileInputStream.close();
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				// 失败也交给Handler，不当作上传完成
				result = "上传失败：" + e;
			}

			return result;
		}

		// 更新进度条
		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (dialog != null)
				dialog.setProgress(progress[0]);
		}

		// 完成后回调函数
		@Override
		protected void onPostExecute(String result) {
			// 对话框消失
			if (dialog != null)
				dialog.dismiss();
			// The Handler gets what = 1 and, as obj, the server body, the server-error text, the
			// failure text, or an empty string when no file was sent.
			Message msg = Message.obtain();
			msg.what = FileUploadTast_What;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
