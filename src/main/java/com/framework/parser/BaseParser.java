/*
 * Turns server replies shaped as an envelope with "stat", "msg" and "data" into BaseResponseEntity
 * results. Each String overload strips a leading byte order mark, builds an org.json JSONObject
 * and hands it to the matching JSONObject overload; a JSONException becomes a failed entity with
 * the message "获取数据失败". In every variant stat 1 marks success, and any other value copies msg into
 * the entity. The variants differ in how data is read: one object through fastjson parseObject, a
 * list through parseArray, a paged list taken from total and info inside data, or the raw data
 * string placed in the message. Subclasses supply parseJSON.
 */
package com.framework.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.framework.bean.BaseResponseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果解析基类
 */
public abstract class BaseParser<T> {

	/**
	 * 返回码
	 */
	private static final String tag_code = "stat";

	/**
	 * 返回码信息
	 */
	private static final String tag_message = "msg";

	/**
	 * 返回数据
	 */
	private static final String tag_data = "data";

	/**
	 * 解析json数据
	 */
	public abstract BaseResponseEntity<T> parseJSON(String result) throws JSONException;

	/**
	 * 解析单个元素
	 * 
	 * @param jsonObject
	 * @param cls
	 * @return
	 */
	public BaseResponseEntity<T> parserDomain(JSONObject jsonObject, Class<T> cls) {
		// The catch takes any exception, including fastjson failures when data does not fit cls,
		// and turns it into a failed entity.
		BaseResponseEntity<T> responseEntity = new BaseResponseEntity<T>();
		try {
			int code = jsonObject.optInt(tag_code);
			String msg = jsonObject.optString(tag_message);
			String data = jsonObject.optString(tag_data);
			if (code == 1) {// 有效
				responseEntity.setState(true);
				// optString returns "" for a missing data key, so a success without data keeps
				// state true, sets msg "无数据" and leaves the single domain unset.
				if (TextUtils.isEmpty(data)) {
					responseEntity.setMsg("无数据");
				} else {
					responseEntity.setSingleDomain(JSON.parseObject(data, cls));
				}
			} else {
				responseEntity.setState(false);
				responseEntity.setMsg(msg);
			}
		} catch (Exception e) {
			responseEntity.setState(false);
			responseEntity.setMsg("获取数据失败");
		}

		return responseEntity;
	}

	/**
	 * 解析单个元素
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */
	public BaseResponseEntity<T> parserDomain(String jsonString, Class<T> cls) {

		BaseResponseEntity<T> responseEntity;
		try {
			// Drops a leading U+FEFF byte order mark so that parsing starts at the opening brace.
			if (jsonString != null && jsonString.startsWith("\ufeff")) {
				jsonString = jsonString.substring(1);
			}
			JSONObject jsonObject = new JSONObject(jsonString);

			// Only JSONException is caught here, because the JSONObject overload already handles
			// its own errors.
			responseEntity = parserDomain(jsonObject, cls);
		} catch (JSONException e) {
			responseEntity = new BaseResponseEntity<T>();
			responseEntity.setState(false);
			responseEntity.setMsg("获取数据失败");
		}

		return responseEntity;

	}

	// *--------------------------------分页---------------------------------------**//

	public BaseResponseEntity<T> parserCollectionWithPage(String jsonString, Class<T> cls) {

		BaseResponseEntity<T> responseEntity;
		try {
			if (jsonString != null && jsonString.startsWith("\ufeff")) {
				jsonString = jsonString.substring(1);
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			responseEntity = parserCollectionWithPage(jsonObject, cls);
		} catch (JSONException e) {
			responseEntity = new BaseResponseEntity<T>();
			responseEntity.setState(false);
			responseEntity.setMsg("获取数据失败");
		}

		return responseEntity;

	}

	/**
	 * Expects data to be an object such as {"total":25,"info":[...]}. In that example total 25
	 * becomes the total size and info is parsed as the list.
	 */
	public BaseResponseEntity<T> parserCollectionWithPage(JSONObject jsonObject, Class<T> cls) {

		BaseResponseEntity<T> responseEntity = new BaseResponseEntity<T>();

		int code = jsonObject.optInt(tag_code);
		String msg = jsonObject.optString(tag_message);
		String data = jsonObject.optString(tag_data);

		String info = "";
		int totalsize = 0;
		// If data is not a JSON object, for example "" or an array, the error is printed,
		// totalsize stays 0 and info stays "", and the stat check below still runs.
		try {
			JSONObject datajson = new JSONObject(data);
			totalsize = datajson.optInt("total");
			info = datajson.optString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (code == 1) {// 有效
			responseEntity.setState(true);
			responseEntity.setTotalsize(totalsize);
			// The empty check is on data, not on info, so a data object without an info key still
			// reaches parseArray with "".
			if (TextUtils.isEmpty(data)) {
				responseEntity.setMsg("无数据");
			} else {
				// No catch surrounds this fastjson call, so its errors are thrown out of this
				// method and through the String overload, which catches only org.json's
				// JSONException.
				responseEntity.setData(JSON.parseArray(info, cls));
			}
		} else {
			responseEntity.setState(false);
			responseEntity.setMsg(msg);
		}
		return responseEntity;
	}

	/**
	 * 解析数组元素
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */
	public BaseResponseEntity<T> parserCollection(String jsonString, Class<T> cls) {

		BaseResponseEntity<T> responseEntity;
		try {
			if (jsonString != null && jsonString.startsWith("\ufeff")) {
				jsonString = jsonString.substring(1);
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			responseEntity = parserCollection(jsonObject, cls);
		} catch (JSONException e) {
			responseEntity = new BaseResponseEntity<T>();
			responseEntity.setState(false);
			responseEntity.setMsg("获取数据失败");
		}

		return responseEntity;

	}

	/**
	 * 解析数组元素
	 * 
	 * @param jsonObject
	 * @param cls
	 * @return
	 */
	public BaseResponseEntity<T> parserCollection(JSONObject jsonObject, Class<T> cls) {

		BaseResponseEntity<T> responseEntity = new BaseResponseEntity<T>();

		int code = jsonObject.optInt(tag_code);
		String msg = jsonObject.optString(tag_message);
		String data = jsonObject.optString(tag_data);
		// Here data must itself be JSON array text. For example, a stat 1 reply whose data is an
		// array of two objects yields a list of two cls instances. As in the paged variant,
		// fastjson errors are not caught.
		if (code == 1) {// 有效
			responseEntity.setState(true);
			if (TextUtils.isEmpty(data)) {
				responseEntity.setMsg("无数据");
			} else {
				responseEntity.setData(JSON.parseArray(data, cls));
			}
		} else {
			responseEntity.setState(false);
			responseEntity.setMsg(msg);
		}

		return responseEntity;
	}

	/**
	 * 解析简单字符串元素
	 * 
	 * @param jsonString
	 * @return
	 */
	public BaseResponseEntity<String> parserString(String jsonString) {

		BaseResponseEntity<String> responseEntity;
		try {
			if (jsonString != null && jsonString.startsWith("\ufeff")) {
				jsonString = jsonString.substring(1);
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			responseEntity = parserString(jsonObject);
		} catch (JSONException e) {
			responseEntity = new BaseResponseEntity<String>();
			responseEntity.setState(false);
			responseEntity.setMsg("获取数据失败");
		}

		return responseEntity;

	}

	/**
	 * 解析简单字符串元素
	 * 
	 * @param jsonObject
	 * @return
	 */
	public BaseResponseEntity<String> parserString(JSONObject jsonObject) {

		// On success the data string is put into msg, not into a data field. For example,
		// {"stat":1,"data":"ok"} gives state true and msg "ok", and a missing data key gives msg
		// "".
		BaseResponseEntity<String> responseEntity = new BaseResponseEntity<String>();

		int code = jsonObject.optInt(tag_code);
		String msg = jsonObject.optString(tag_message);
		String data = jsonObject.optString(tag_data);
		if (code == 1) {// 有效
			responseEntity.setState(true);
			responseEntity.setMsg(data);
		} else {
			responseEntity.setState(false);
			responseEntity.setMsg(msg);
		}

		return responseEntity;
	}
}
