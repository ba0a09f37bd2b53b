package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * Pickup games (seed table "activities"): the paged list with its filters and each game's distance
 * from the position the app sends, my sign-ups, sign up (a full game takes substitutes) and cancel.
 * Sign-ups are the table "signups": {activity_id, user_id, tibu 0/1}.
 */
public class Baoming {

	static void register() {
		StubServer.route("/two/activityentry", r -> {
			JSONObject u = Store.user(r.get("token"));
			String type = r.get("type");
			boolean mine = "baoming".equals(type) || "tibu".equals(type) || "finish".equals(type);
			if (mine && u == null) {
				return StubServer.fail("请先登录");
			}
			int item = r.getInt("item", 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : Store.table("activities")) {
				if (item > 0 && a.getIntValue("item") != item) {
					continue;
				}
				boolean finished = a.getIntValue("state") == 1;
				int bao = u == null ? 0 : bao(a, u);
				boolean keep;
				if ("finish".equals(type)) {
					keep = finished && bao != 0;
				} else if (mine) {
					keep = !finished && bao == ("tibu".equals(type) ? 2 : 1);
				} else {
					// 赛制筛选 "1".."7"，其余类型只排序
					keep = !finished && (!type.matches("[1-7]") || type.equals(a.getString("rule")));
				}
				if (!keep) {
					continue;
				}
				rows.add(row(a, bao, distance(a, r.get("latitude"), r.get("longitude"))));
			}
			if ("time".equals(type)) {
				rows.sort(Comparator.comparing((JSONObject a) -> a.getString("date") + " " + a.getString("start")));
			} else if ("dis".equals(type)) {
				rows.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("dis")));
			} else if ("site_fee".equals(type)) {
				rows.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("site_fee")));
			}
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/two/baoming", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject a = Store.find("activities", "id", r.get("rate_id"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			if (a == null || a.getIntValue("state") == 1) {
				return StubServer.fail("比赛已结束");
			}
			if (bao(a, u) != 0) {
				return StubServer.fail("您已报名");
			}
			JSONObject s = new JSONObject();
			s.put("activity_id", a.getString("id"));
			s.put("user_id", u.getString("user_id"));
			s.put("tibu", players(a, 0).size() >= a.getIntValue("num") ? 1 : 0);
			Store.insert("signups", s);
			return StubServer.ok("");
		});
		StubServer.route("/two/quxiao", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject a = Store.find("activities", "id", r.get("rate_id"));
			JSONObject s = u == null || a == null ? null : signup(a, u);
			if (s == null) {
				return StubServer.fail("您未报名");
			}
			Store.table("signups").remove(s);
			// 正式名额空出来时，第一个替补补上
			List<JSONObject> tibu = players(a, 1);
			if (s.getIntValue("tibu") == 0 && !tibu.isEmpty()) {
				tibu.get(0).put("tibu", 0);
			}
			return StubServer.ok("");
		});
	}

	/** The game as BaomingParser reads it. */
	static JSONObject row(JSONObject a, int bao, int dis) {
		JSONObject o = new JSONObject(true);
		for (String key : new String[] { "id", "num", "type", "state", "area", "date", "start", "image", "format",
				"playground", "remark", "site_fee", "water", "referee", "laladui" }) {
			o.put(key, a.get(key));
		}
		o.put("bao", bao);
		o.put("dis", dis);
		o.put("baoming", users(players(a, 0)));
		o.put("tibu", users(players(a, 1)));
		return o;
	}

	/** 0 not signed up, 1 signed up, 2 substitute. */
	static int bao(JSONObject a, JSONObject u) {
		JSONObject s = signup(a, u);
		return s == null ? 0 : s.getIntValue("tibu") == 1 ? 2 : 1;
	}

	static JSONObject signup(JSONObject a, JSONObject u) {
		for (JSONObject s : Store.all("signups", "activity_id", a.getString("id"))) {
			if (s.getString("user_id").equals(u.getString("user_id"))) {
				return s;
			}
		}
		return null;
	}

	/** The sign-ups of a game, in order: players (tibu 0) or substitutes (tibu 1). */
	static List<JSONObject> players(JSONObject a, int tibu) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : Store.all("signups", "activity_id", a.getString("id"))) {
			if (s.getIntValue("tibu") == tibu) {
				list.add(s);
			}
		}
		return list;
	}

	static JSONArray users(List<JSONObject> signups) {
		JSONArray arr = new JSONArray();
		for (JSONObject s : signups) {
			JSONObject p = new JSONObject();
			p.put("user_id", s.getString("user_id"));
			p.put("icon", Store.find("users", "user_id", s.getString("user_id")).getString("icon"));
			arr.add(p);
		}
		return arr;
	}

	/** Whole km from the sent position to the game's court; 0 when no position was sent. */
	static int distance(JSONObject a, String lat, String lng) {
		if (lat.isEmpty() || lng.isEmpty()) {
			return 0;
		}
		double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(a.getDoubleValue("latitude"));
		double dla = la2 - la1, dlo = Math.toRadians(a.getDoubleValue("longitude") - Double.parseDouble(lng));
		double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
		return (int) Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
	}
}
