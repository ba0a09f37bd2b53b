package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * Teams: create a team, my teams and switching into one, the team's fans, settings, 串 statement
 * and logo. Tables: teams, team_admins {team_id, user_id} (managers besides the creator),
 * follows {user_id, team_id}, team_chuan {team_id, num, content, add_time}, uploads {path, bytes};
 * areas {id, area} and ages {id, age} come from the seed.
 */
public class Teams {

	static void register() {
		StubServer.route("/two/areaage", r -> {
			JSONObject data = new JSONObject(true);
			data.put("area", Store.table("areas"));
			data.put("age", Store.table("ages"));
			return StubServer.ok(data);
		});
		StubServer.route("/two/arealist", r -> StubServer.ok(Store.table("areas")));
		StubServer.route("/two/createteam", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONObject area = Store.find("areas", "id", r.get("area"));
			JSONObject age = Store.find("ages", "id", r.get("age"));
			// 旧版界面只发球队名和队员（member），新版发地区和年龄段
			boolean older = r.params.containsKey("member");
			if (r.get("team_name").trim().isEmpty() || !older && (area == null || age == null)) {
				return StubServer.fail("请填写球队名、地区和年龄段");
			}
			JSONObject team = newTeam(u, r.get("team_name").trim(), area, age, r.getInt("item", 0));
			team.put("member", r.get("member"));
			if (r.files.containsKey("logo")) {
				team.put("logo", upload("/uploads/team/", r.files.get("logo")));
			}
			return StubServer.ok(team);
		});
		StubServer.route("/two/guanli", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONArray list = new JSONArray();
			for (JSONObject t : Store.table("teams")) {
				int member = member(u, t);
				if (member > 0 && t.getIntValue("item") == r.getInt("item", 0)) {
					JSONObject row = (JSONObject) t.clone();
					row.put("member", member);
					list.add(row);
				}
			}
			return StubServer.ok(list);
		});
		StubServer.route("/two/usertoteam", r -> {
			JSONObject t = managed(r, "teamid");
			if (t == null) {
				return StubServer.fail("没有管理该球队的权限");
			}
			// 切换后按 TeamDao 读：member 是 guanli 给的身份，不是旧版界面的队员名单
			JSONObject team = (JSONObject) t.clone();
			team.put("member", member(Store.user(r.get("token")), t));
			return StubServer.ok(team);
		});
		StubServer.route("/two/teamfans", r -> {
			JSONArray info = new JSONArray();
			for (JSONObject f : Store.all("follows", "team_id", r.get("team_id"))) {
				JSONObject fan = Store.find("users", "user_id", f.get("user_id"));
				JSONObject row = new JSONObject(true);
				row.put("nickname", fan.getString("nickname"));
				row.put("icon", fan.getString("icon"));
				info.add(row);
			}
			JSONObject data = new JSONObject(true);
			data.put("total", String.valueOf(info.size()));
			data.put("info", info);
			return StubServer.ok(data);
		});
		StubServer.route("/two/teammod", r -> {
			JSONObject t = managed(r, "team_id");
			JSONObject area = Store.find("areas", "id", r.get("area"));
			JSONObject age = Store.find("ages", "id", r.get("age"));
			if (t == null || r.get("team_name").trim().isEmpty() || area == null || age == null) {
				return StubServer.fail("修改失败");
			}
			t.put("team_name", r.get("team_name").trim());
			t.put("area", area.getString("area"));
			t.put("area_id", area.getString("id"));
			t.put("age", age.getString("age"));
			if (r.params.containsKey("miaoshu")) {
				t.put("miaoshu", r.get("miaoshu"));
			}
			JSONObject data = new JSONObject(true);
			for (String key : new String[] { "team_name", "area", "area_id", "age", "miaoshu" }) {
				data.put(key, t.getString(key));
			}
			return StubServer.ok(data);
		});
		StubServer.route("/two/teamdan", r -> {
			if (managed(r, "team_id") == null) {
				return StubServer.fail("没有管理该球队的权限");
			}
			return StubServer.ok(LegacyUi.statement(Store.all("team_chuan", "team_id", r.get("team_id"))));
		});
		StubServer.route("/two/logoteam", r -> {
			JSONObject t = managed(r, "team_id");
			if (t == null || !r.files.containsKey("logo")) {
				return StubServer.fail("上传失败");
			}
			t.put("logo", upload("/uploads/team/", r.files.get("logo")));
			return StubServer.ok(t.getString("logo"));
		});
	}

	/** A new team created by the user (also used by tests to start with a team). */
	public static JSONObject newTeam(JSONObject user, String name, JSONObject area, JSONObject age, int item) {
		JSONObject t = new JSONObject(true);
		t.put("team_name", name);
		t.put("logo", "");
		t.put("area", area == null ? "" : area.getString("area"));
		t.put("area_id", area == null ? "" : area.getString("id"));
		t.put("age", age == null ? "" : age.getString("age"));
		t.put("item", item);
		t.put("miaoshu", "");
		for (String key : new String[] { "win", "fail", "ping", "shuang", "fighting", "subscibe" }) {
			t.put(key, 0);
		}
		t.put("chuan", 0f);
		t.put("user_id", user.getString("user_id"));
		t.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		Store.insert("teams", t);
		t.put("team_id", t.getString("id"));
		return t;
	}

	/** 1: the user created the team, 2: manages it, 0: neither. */
	static int member(JSONObject user, JSONObject team) {
		String uid = user.getString("user_id");
		if (uid.equals(team.getString("user_id"))) {
			return 1;
		}
		for (JSONObject a : Store.all("team_admins", "team_id", team.get("team_id"))) {
			if (uid.equals(a.getString("user_id"))) {
				return 2;
			}
		}
		return 0;
	}

	/** The team whose id is in the request's field, if the token's user created or manages it. */
	static JSONObject managed(StubServer.Request r, String field) {
		JSONObject u = Store.user(r.get("token"));
		JSONObject t = Store.find("teams", "team_id", r.get(field));
		return u == null || t == null || member(u, t) == 0 ? null : t;
	}

	/** Keeps an uploaded image under the path prefix + its number and serves it there; its path on the server. */
	static String upload(String prefix, byte[] bytes) {
		JSONObject f = new JSONObject();
		f.put("bytes", bytes);
		Store.insert("uploads", f);
		f.put("path", prefix + f.getString("id") + ".png");
		StubServer.route(f.getString("path"), g -> bytes);
		return f.getString("path");
	}
}
