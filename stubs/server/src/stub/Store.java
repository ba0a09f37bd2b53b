package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's memory: named tables of records (users, teams, matches, bets …), the ones
 * no screen creates loaded from the seed file, and the SMS outbox that tests read.
 */
public class Store {

	private static final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private static final Map<String, Integer> lastIds = new HashMap<String, Integer>();

	/** Sent SMS codes: {tel, type, code}, newest last. */
	public static final List<JSONObject> outbox = new ArrayList<JSONObject>();

	static void load(String seedFile) throws Exception {
		JSONObject seed = JSON.parseObject(StubServer.read(seedFile));
		for (String name : seed.keySet()) {
			JSONArray rows = seed.getJSONArray(name);
			for (int i = 0; i < rows.size(); i++) {
				insert(name, rows.getJSONObject(i));
			}
		}
	}

	public static synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Adds a record; one without an "id" gets the next free number. */
	public static synchronized JSONObject insert(String name, JSONObject row) {
		int id = row.containsKey("id") ? row.getIntValue("id") : (lastIds.containsKey(name) ? lastIds.get(name) : 0) + 1;
		row.put("id", id);
		lastIds.put(name, Math.max(id, lastIds.containsKey(name) ? lastIds.get(name) : 0));
		table(name).add(row);
		return row;
	}

	/** The first record whose field equals the value, or null. */
	public static synchronized JSONObject find(String name, String field, Object value) {
		for (JSONObject row : table(name)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** The records whose field equals the value. */
	public static synchronized List<JSONObject> all(String name, String field, Object value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : table(name)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The user whose token this is, or null. */
	public static JSONObject user(String token) {
		return token == null || token.isEmpty() ? null : find("users", "token", token);
	}

	/** The code last sent to this number, or null. */
	public static synchronized String lastCode(String tel) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (tel.equals(outbox.get(i).getString("tel"))) {
				return outbox.get(i).getString("code");
			}
		}
		return null;
	}
}
