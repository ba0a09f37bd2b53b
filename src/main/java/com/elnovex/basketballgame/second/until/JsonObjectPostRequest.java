/*
 * Sends a Volley POST whose form parameters come from a caller-supplied map, and passes the reply
 * to a success listener after parsing it as a JSON object. Volley calls getParams while it builds
 * the body. It then calls parseNetworkResponse on a worker thread to decode the bytes, and finally
 * deliverResponse with the parsed object. Decoding failures go to the error listener passed to the
 * superclass.
 */
package com.elnovex.basketballgame.second.until;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectPostRequest extends Request<JSONObject>{

	
	private Map<String, String> map;
	private Response.Listener<JSONObject> listener;
	
	/**
	 * Volley form-encodes the map stored here as the request body.
	 */
	public JsonObjectPostRequest(String url,Response.Listener<JSONObject> listener , Response.ErrorListener errorListener , Map map ){
		super(Method.POST, url, errorListener);
		
		this.listener=listener;
		this.map=map;
		
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return map;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
        
	      try {
	          // Decodes with the charset named in the Content-Type header; Volley falls back to
	          // ISO-8859-1 when the header gives none.
	          String jsonString = new String(response.data , HttpHeaderParser.parseCharset(response.headers));    //解析为string类型字符串
	           result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
	          } catch (UnsupportedEncodingException e) {
	              // Either failure becomes a ParseError, which Volley routes to the error listener
	              // instead of deliverResponse.
	              result = Response.error(new ParseError(e));
	          } catch (JSONException je) {
	              result = Response.error(new ParseError(je));
	          }

		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}

}
