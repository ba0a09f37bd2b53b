package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * Rankings, following teams, another team's page and its matches against the user's team, and
 * giving 串 to a team. Tables: teams (optional "medals" [{image}]), follows {user_id, team_id},
 * team_chuan, users, and matches (team_zhu, team_ke, match_time, address, chuan, state …).
 */
public class TeamPages {

	static void register() {
		StubServer.route("/rankings", r -> {
			JSONObject u = Store.user(r.get("token"));
			List<JSONObject> teams = new ArrayList<JSONObject>();
			for (JSONObject t : Store.table("teams")) {
				if (t.getIntValue("item") == r.getInt("item", 0)) {
					teams.add(t);
				}
			}
			// 1 战斗力，2 奖牌，3 胜场，4 关注人数
			String[] keys = { "fighting", "medals", "win", "followers" };
			String key = keys[Math.max(1, Math.min(4, r.getInt("rankType", 1))) - 1];
			teams.sort(Comparator.comparingInt((JSONObject t) -> -score(t, key)));
			return StubServer.ok(StubServer.page(teams, r.getInt("pageno", 1), t -> {
				JSONObject row = new JSONObject(true);
				for (String k : new String[] { "team_id", "team_name", "logo", "fighting", "win", "fail", "ping", "shuang" }) {
					row.put(k, t.getString(k));
				}
				row.put("followers", String.valueOf(score(t, "followers")));
				row.put("nickname", captain(t));
				row.put("followed", follow(u, t.get("team_id")) == null ? 0 : 1);
				row.put("medal_count", score(t, "medals"));
				row.put("medals", medals(t));
				return row;
			}));
		});
		// 关注与取消关注是同一个请求
		StubServer.route("/two/subscibe", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject t = Store.find("teams", "team_id", r.get("team_id"));
			if (u == null || t == null) {
				return StubServer.fail(u == null ? "请先登录" : "球队不存在");
			}
			JSONObject f = follow(u, t.get("team_id"));
			if (f == null) {
				f = new JSONObject();
				f.put("user_id", u.getString("user_id"));
				f.put("team_id", t.getString("team_id"));
				Store.insert("follows", f);
			} else {
				Store.table("follows").remove(f);
			}
			t.put("subscibe", score(t, "followers"));
			return StubServer.ok("");
		});
		StubServer.route("/two/subscibelist", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			List<JSONObject> teams = new ArrayList<JSONObject>();
			for (JSONObject f : Store.all("follows", "user_id", u.get("user_id"))) {
				JSONObject t = Store.find("teams", "team_id", f.get("team_id"));
				if (t != null && t.getIntValue("item") == r.getInt("item", 0)) {
					JSONObject row = (JSONObject) t.clone();
					// 列表里的按钮读 subscibe：1 已关注
					row.put("subscibe", 1);
					teams.add(row);
				}
			}
			return StubServer.ok(StubServer.page(teams, r.getInt("pageno", 1)));
		});
		StubServer.route("/two/teamhome", r -> {
			JSONObject t = Store.find("teams", "team_id", r.get("team_id"));
			if (t == null) {
				return StubServer.fail("球队不存在");
			}
			JSONObject u = Store.user(r.get("token"));
			JSONObject info = (JSONObject) t.clone();
			info.remove("medals");
			info.put("subscibe", follow(u, t.get("team_id")) == null ? 0 : 1);
			// TeamCenterRs 按 TeamDao 读，member 是数字（同 guanli）
			info.put("member", u == null ? 0 : Teams.member(u, t));
			JSONObject data = new JSONObject(true);
			data.put("info", info);
			data.put("comment", new JSONArray());
			data.put("photo", new JSONArray());
			return StubServer.ok(data);
		});
		StubServer.route("/two/zhuanchuan", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject t = Store.find("teams", "team_id", r.get("team_id"));
			int num = r.getInt("num", 0);
			if (u == null || t == null) {
				return StubServer.fail(u == null ? "请先登录" : "球队不存在");
			}
			// ChuaninfoItemView 没有赠串给球队这一类，-1 不配说明文字
			if (num <= 0 || !LegacyUi.pay(u, num, -1, "赠串给" + t.getString("team_name"))) {
				return StubServer.fail("串不足");
			}
			// 记入球队的串账单
			TeamMatches.deposit(t, -num, u.getString("nickname") + "赠串");
			return StubServer.ok("");
		});
	}

	/** The user's follow of the team, or null. */
	static JSONObject follow(JSONObject user, Object teamId) {
		if (user != null) {
			for (JSONObject f : Store.all("follows", "team_id", teamId)) {
				if (user.getString("user_id").equals(f.getString("user_id"))) {
					return f;
				}
			}
		}
		return null;
	}

	/** How many users follow the team. */
	static int followers(JSONObject team) {
		return Store.all("follows", "team_id", team.get("team_id")).size();
	}

	/** The nickname of the team's creator, or "". */
	static String captain(JSONObject team) {
		JSONObject u = Store.find("users", "user_id", team.get("user_id"));
		return u == null ? "" : u.getString("nickname");
	}

	private static int score(JSONObject team, String key) {
		if (key.equals("followers")) {
			return followers(team);
		}
		return key.equals("medals") ? medals(team).size() : team.getIntValue(key);
	}

	private static JSONArray medals(JSONObject team) {
		JSONArray m = team.getJSONArray("medals");
		return m == null ? new JSONArray() : m;
	}
}
