/*
 * Fetches the area list with a POST and, once the reply arrives, shows a single-choice dialog of
 * area names. The user's pick fills the EditText and stores the matching id. The three static
 * fields are shared across calls: the two lists are refilled from each reply, and id keeps the id
 * of the last chosen area.
 */
package com.elnovex.basketballgame.second.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnovex.basketballgame.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAreaDialog {
	/**
	 * ids and areas are parallel lists: index i of each comes from the same element of the reply's
	 * data array.
	 */
	static List<String> ids = new ArrayList<String>();
	static List<String> areas = new ArrayList<String>();
	static String id = null;

	public static String selectArea(final Context context,final EditText editText) {

		final RequestQueue queue = VolleyUtils.getRequestQueue(context);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("---------------地区分类列表-----------------"
						+ response.toString());
				try {
					// Clearing first stops a second call from appending to the previous reply's
					// entries; if parsing fails partway through the array, the entries read so far
					// are still shown.
					ids.clear();
					areas.clear();
					JSONArray jsonArray = response.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject areaJsonObject = jsonArray.getJSONObject(i);
						ids.add(areaJsonObject.getString("id"));
						areas.add(areaJsonObject.getString("area"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.app_icon);
				builder.setTitle("请选择地区");
				// The lists are copied into final arrays so the click listener can index them; the
				// which index from the dialog is the same position in both arrays.
				final String idss[] = new String[ids.size()];
				final String areass[] = new String[areas.size()];
				for (int i = 0; i < idss.length; i++) {
					idss[i] = ids.get(i);
				}
				for (int j = 0; j < areass.length; j++) {
					areass[j] = areas.get(j);
				}
				builder.setSingleChoiceItems(areass, 0, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								editText.setText(areass[which]);
								id = idss[which];
								dialog.dismiss();
							}

						});
				builder.create().show();
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, "http://api.example/two/arealist", (JSONObject) null, listener, errorListener);
		queue.add(jsonObjectRequest);
		return id;
	}
}
