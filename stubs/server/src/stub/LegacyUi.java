package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The older UI (root package): the home's match list, accepting a challenge, betting 串, a team's
 * details, the version check, starting a match, my matches, my 串 history, my messages (table
 * "notices"), the team logo upload and the win and 串 rankings.
 * Matches: table "matches" (team_zhu, team_ke, match_time, address, chuan, state 1 open … 5 ended,
 * score); bets: table "bets" (user_id, match_id, bet 1 home / 2 away, chuan); 串 moves: "chuanlog".
 */
public class LegacyUi {

	static final int PAGE = 10;

	static void register() {
		StubServer.route("/two/matchuser", r -> page(Store.table("matches"), r.getInt("pageno", 1)));
		StubServer.route("/two/mymatch", r -> {
			JSONObject team = team(Store.user(r.get("token")));
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject m : Store.table("matches")) {
				if (team != null && (team.getString("team_id").equals(m.getString("team_zhu"))
						|| team.getString("team_id").equals(m.getString("team_ke")))) {
					mine.add(m);
				}
			}
			return page(mine, r.getInt("pageno", 1));
		});
		StubServer.route("/two/yingzhan", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONObject team = team(u);
			if (team == null) {
				return StubServer.fail("请先创建球队");
			}
			if (m == null || m.getIntValue("state") != 1) {
				return StubServer.fail("该比赛已不能应战");
			}
			if (team.getString("team_id").equals(m.getString("team_zhu"))) {
				return StubServer.fail("不能应战自己的比赛");
			}
			if (!pay(u, m.getFloatValue("chuan"))) {
				return StubServer.fail("串不足，请先充值");
			}
			m.put("team_ke", team.getString("team_id"));
			m.put("state", 2);
			JSONObject zhu = Store.find("teams", "team_id", m.get("team_zhu"));
			JSONObject notice = new JSONObject();
			notice.put("user_id", zhu.getString("user_id"));
			notice.put("type", 1);
			notice.put("title", "应战通知");
			notice.put("content", team.getString("team_name") + "应战了您" + m.getString("match_time") + "的比赛，请确认");
			notice.put("add_time", m.getString("match_time"));
			Store.insert("notices", notice);
			return StubServer.ok("");
		});
		StubServer.route("/two/betchuan", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			int chuan = r.getInt("chuan", 0);
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			if (m == null || m.getIntValue("state") != 3) {
				return StubServer.fail("该比赛现在不能下注");
			}
			if (chuan <= 0) {
				return StubServer.fail("最少下注一个串");
			}
			if (!pay(u, chuan)) {
				return StubServer.fail("串不足，请先充值");
			}
			JSONObject bet = new JSONObject();
			bet.put("user_id", u.getString("user_id"));
			bet.put("match_id", m.getString("id"));
			bet.put("bet", "2".equals(r.get("bet")) ? 2 : 1);
			bet.put("chuan", chuan);
			Store.insert("bets", bet);
			return StubServer.ok("");
		});
		StubServer.route("/two/challenge", r -> {
			JSONObject u = Store.user(r.get("token"));
			int chuan = r.getInt("chuan", 0);
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONObject team = team(u);
			if (team == null) {
				return StubServer.fail("请先创建球队");
			}
			if (r.get("match_time").isEmpty() || r.get("address").isEmpty() || chuan <= 0) {
				return StubServer.fail("请填写比赛时间、地点和串数");
			}
			if (!pay(u, chuan)) {
				return StubServer.fail("串不足，请先充值");
			}
			JSONObject m = new JSONObject();
			m.put("team_zhu", team.getString("team_id"));
			m.put("team_ke", "");
			m.put("match_time", r.get("match_time"));
			m.put("address", r.get("address"));
			m.put("chuan", chuan);
			m.put("state", 1);
			Store.insert("matches", m);
			return StubServer.ok("");
		});
		StubServer.route("/two/teamdesc", r -> {
			JSONObject t = Store.find("teams", "team_id", r.get("team_id"));
			if (t == null) {
				return StubServer.fail("球队不存在");
			}
			JSONObject d = new JSONObject(true);
			for (String key : new String[] { "team_id", "team_name", "logo", "member", "win", "fail", "add_time" }) {
				d.put(key, t.get(key));
			}
			JSONObject captain = Store.find("users", "user_id", t.get("user_id"));
			d.put("nickname", captain == null ? "" : captain.getString("nickname"));
			d.put("subscibe", Store.all("subscibes", "team_id", t.get("team_id")).size());
			return StubServer.ok(d);
		});
		StubServer.route("/two/versions", r -> {
			List<JSONObject> all = Store.table("versions");
			return all.isEmpty() ? StubServer.fail("无数据") : StubServer.ok(all.get(all.size() - 1));
		});
		StubServer.route("/two/messagelist", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = Store.table("notices").size() - 1; i >= 0; i--) {
				JSONObject n = Store.table("notices").get(i);
				if ("".equals(n.getString("user_id")) || u.getString("user_id").equals(n.getString("user_id"))) {
					JSONObject row = new JSONObject(true);
					row.putAll(n);
					row.put("msg_id", n.getIntValue("id"));
					rows.add(row);
				}
			}
			return StubServer.ok(pageData(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/app/createteam", r -> {
			JSONObject team = team(Store.user(r.get("token")));
			if (team == null || r.files.get("logo") == null) {
				return StubServer.fail("请先创建球队");
			}
			team.put("logo", "/upload/logo/" + team.getString("team_id") + "-" + r.files.get("logo").length + ".png");
			return StubServer.ok(team.getString("logo"));
		});
		StubServer.route("/two/teamrank", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>(Store.table("teams"));
			rows.sort((a, b) -> b.getIntValue("win") - a.getIntValue("win"));
			return StubServer.ok(pageData(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/two/rankchuan", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : Store.table("users")) {
				JSONObject row = new JSONObject(true);
				for (String key : new String[] { "user_id", "nickname", "chuan", "add_time" }) {
					row.put(key, u.get(key));
				}
				rows.add(row);
			}
			rows.sort((a, b) -> Float.compare(b.getFloatValue("chuan"), a.getFloatValue("chuan")));
			return StubServer.ok(pageData(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/two/chuandong", r -> {
			JSONObject u = Store.user(r.get("token"));
			return u == null ? StubServer.fail("请先登录")
					: StubServer.ok(pageData(Store.all("chuanlog", "user_id", u.get("user_id")), r.getInt("pageno", 1)));
		});
	}

	/** The user's team (the first one the user created), or null. */
	static JSONObject team(JSONObject u) {
		return u == null ? null : Store.find("teams", "user_id", u.get("user_id"));
	}

	/** Takes 串 from the user (a bet or a match's stake) and logs it; false when the balance is short. */
	static boolean pay(JSONObject u, float chuan) {
		if (u.getFloatValue("chuan") < chuan) {
			return false;
		}
		u.put("chuan", u.getFloatValue("chuan") - chuan);
		JSONObject log = new JSONObject();
		log.put("user_id", u.getString("user_id"));
		log.put("num", -chuan);
		log.put("type", 2);
		Store.insert("chuanlog", log);
		log.put("chuan_id", log.getString("id"));
		return true;
	}

	/** A page of matches, newest first, as GameInfo reads them. */
	static JSONObject page(List<JSONObject> matches, int pageno) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = matches.size() - 1; i >= 0; i--) {
			rows.add(gameInfo(matches.get(i)));
		}
		return StubServer.ok(pageData(rows, pageno));
	}

	static JSONObject pageData(List<JSONObject> rows, int pageno) {
		JSONObject data = new JSONObject(true);
		data.put("total", rows.size());
		data.put("info", new JSONArray(new ArrayList<Object>(
				rows.subList(Math.min(rows.size(), (pageno - 1) * PAGE), Math.min(rows.size(), pageno * PAGE)))));
		return data;
	}

	static JSONObject gameInfo(JSONObject m) {
		JSONObject g = new JSONObject(true);
		g.putAll(m);
		g.put("match_id", m.getString("id"));
		String[] sides = { "zhu", "ke" };
		for (int s = 0; s < 2; s++) {
			JSONObject t = Store.find("teams", "team_id", m.get("team_" + sides[s]));
			if (t != null) {
				g.put("name_" + sides[s], t.get("team_name"));
				g.put("logo_" + sides[s], t.get("logo"));
				g.put("member_" + sides[s], t.get("member"));
				g.put("win_" + sides[s], t.get("win"));
				g.put("fail_" + sides[s], t.get("fail"));
			}
			float sum = 0;
			for (JSONObject b : Store.all("bets", "match_id", m.get("id"))) {
				if (b.getIntValue("bet") == s + 1) {
					sum += b.getFloatValue("chuan");
				}
			}
			g.put("num_" + sides[s], sum);
			g.put("betchuan_" + sides[s], sum);
		}
		return g;
	}
}
