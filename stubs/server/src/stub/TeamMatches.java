package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * Team matches of the current UI: courts (seed "playgrounds" {pgid, name, area_id, item}), creating
 * an open match or a challenge, the open matches a team may accept, accepting, appointing one of
 * the accepting teams, cancelling, the team's records and the matches between two teams.
 * Matches share table "matches" with LegacyUi, plus type (1 open, 2 challenge of team_ke), item,
 * format (players), payment, site_fee, water/referee/light, remark, win (1 home, 2 away won).
 * State: 0 cancelled, 1 open, 2 accepted (waiting for the home team), 3 appointed (bets), 4, 5 ended.
 * Accepting teams: table "accepts" {match_id, team_id, zhuangtai 1 accepted, 2 appointed, 0 turned down}.
 * Deposits (串) move between the team's chuan and the match, logged in team_chuan.
 */
public class TeamMatches {

	private static final String[] PLAYERS = { "", "3", "5", "5", "7", "8", "9", "11" };

	static void register() {
		StubServer.route("/two/area", r -> {
			JSONObject playground = new JSONObject(true);
			for (JSONObject a : Store.table("areas")) {
				JSONArray courts = new JSONArray();
				for (JSONObject p : Store.all("playgrounds", "area_id", a.get("id"))) {
					if (p.getIntValue("item") == r.getInt("item", 0)) {
						JSONObject c = new JSONObject(true);
						c.put("name", p.getString("name"));
						c.put("pgid", p.getString("pgid"));
						courts.add(c);
					}
				}
				playground.put(a.getString("id"), courts);
			}
			JSONObject data = new JSONObject(true);
			data.put("playground", playground);
			return StubServer.ok(data);
		});
		StubServer.route("/two/match", r -> {
			JSONObject team = Teams.managed(r, "team_zhu");
			int format = r.getInt("format", 0);
			int chuan = r.getInt("chuan", -1);
			if (team == null) {
				return StubServer.fail("没有管理该球队的权限");
			}
			if (r.get("start").length() != 12 || r.get("end").compareTo(r.get("start")) <= 0
					|| r.get("address").trim().isEmpty() || format < 1 || format >= PLAYERS.length
					|| r.get("payment").isEmpty() || r.getInt("site_fee", -1) < 0 || chuan < 0) {
				return StubServer.fail("请填写完整的比赛信息");
			}
			JSONObject ke = null;
			if (!r.get("team_ke").isEmpty()) {
				ke = Store.find("teams", "team_id", r.get("team_ke"));
				if (ke == null || ke == team) {
					return StubServer.fail("请选择要挑战的球队");
				}
			}
			if (!deposit(team, chuan, "比赛预押")) {
				return StubServer.fail("串币不足，请充值");
			}
			JSONObject m = newMatch(team, ke, chuan);
			String s = r.get("start");
			m.put("match_time", s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " "
					+ s.substring(8, 10) + ":" + s.substring(10, 12));
			m.put("address", r.get("address").trim());
			m.put("item", r.getInt("item", team.getIntValue("item")));
			m.put("format", PLAYERS[format]);
			for (String key : new String[] { "start", "end", "area", "pgid", "payment", "site_fee", "referee", "water", "light" }) {
				m.put(key, r.get(key));
			}
			m.put("remark", r.get("more"));
			return StubServer.ok("");
		});
		StubServer.route("/two/teammatch", r -> {
			String me = r.get("team_id");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject m : Store.table("matches")) {
				int state = m.getIntValue("state");
				if ((state == 1 || state == 2) && m.getIntValue("item") == r.getInt("item", 0)
						&& !me.equals(m.getString("team_zhu")) && (m.getIntValue("type") != 2 || me.equals(m.getString("team_ke")))) {
					rows.add(0, row(m));
				}
			}
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/app/kechallenge", r -> {
			JSONObject team = Teams.managed(r, "team_id");
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			if (team == null) {
				return StubServer.fail("没有管理该球队的权限");
			}
			if (m == null || (m.getIntValue("state") != 1 && m.getIntValue("state") != 2)) {
				return StubServer.fail("该比赛已不能应战");
			}
			String me = team.getString("team_id");
			if (me.equals(m.getString("team_zhu"))) {
				return StubServer.fail("不能应战自己的比赛");
			}
			if (m.getIntValue("type") == 2 && !me.equals(m.getString("team_ke"))) {
				return StubServer.fail("该挑战不是发给您的球队");
			}
			if (accept(m, me) != null) {
				return StubServer.fail("您已应战过该比赛");
			}
			if (!deposit(team, m.getFloatValue("chuan"), "应战预押")) {
				return StubServer.fail("串币不足，请充值");
			}
			JSONObject a = new JSONObject();
			a.put("match_id", m.getString("id"));
			a.put("team_id", me);
			// 被挑战的球队应战即确认
			a.put("zhuangtai", m.getIntValue("type") == 2 ? 2 : 1);
			Store.insert("accepts", a);
			m.put("state", m.getIntValue("type") == 2 ? 3 : 2);
			return StubServer.ok("");
		});
		StubServer.route("/two/faqixx", r -> records(r, 1));
		StubServer.route("/two/tiaozhanxx", r -> records(r, 2));
		StubServer.route("/two/yingzhanxx", r -> records(r, 3));
		StubServer.route("/two/finishxx", r -> records(r, 5));
		StubServer.route("/two/zhiding", r -> {
			JSONObject team = Teams.managed(r, "team_id");
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			if (team == null || m == null || !team.getString("team_id").equals(m.getString("team_zhu"))) {
				return StubServer.fail("没有管理该比赛的权限");
			}
			JSONObject chosen = accept(m, r.get("accept_id"));
			if (m.getIntValue("state") != 2 || chosen == null) {
				return StubServer.fail("该球队没有应战这场比赛");
			}
			for (JSONObject a : Store.all("accepts", "match_id", m.get("id"))) {
				if (a != chosen) {
					turnDown(m, a);
				}
			}
			chosen.put("zhuangtai", 2);
			m.put("team_ke", chosen.getString("team_id"));
			m.put("state", 3);
			return StubServer.ok("");
		});
		StubServer.route("/two/quxiaomatch", r -> {
			JSONObject team = Teams.managed(r, "team_id");
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			JSONObject a = m == null || team == null ? null : accept(m, team.getString("team_id"));
			boolean home = m != null && team != null && team.getString("team_id").equals(m.getString("team_zhu"));
			if (!home && (a == null || a.getIntValue("zhuangtai") == 0)) {
				return StubServer.fail("没有管理该比赛的权限");
			}
			if (m.getIntValue("state") == 0 || m.getIntValue("state") >= 3) {
				return StubServer.fail("比赛已确认，不能取消");
			}
			if (home) {
				for (JSONObject other : Store.all("accepts", "match_id", m.get("id"))) {
					turnDown(m, other);
				}
				deposit(team, -m.getFloatValue("chuan"), "取消比赛退回");
				m.put("state", 0);
			} else {
				// 应战方撤回应战
				turnDown(m, a);
				Store.table("accepts").remove(a);
				if (Store.all("accepts", "match_id", m.get("id")).isEmpty() && m.getIntValue("type") == 1) {
					m.put("state", 1);
				}
			}
			return StubServer.ok("");
		});
		StubServer.route("/two/teamall", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			// 个人账号（SaishiReq）没有 team_me：列出 team_ta 这个球队已成行的比赛（状态 0、3、4、5，行上标得出的）
			String me = r.get("team_me"), ta = r.get("team_ta");
			for (JSONObject m : Store.table("matches")) {
				if (me.isEmpty() ? (ta.equals(m.getString("team_zhu")) || ta.equals(m.getString("team_ke")))
						&& m.getIntValue("state") != 1 && m.getIntValue("state") != 2
						: (me.equals(m.getString("team_zhu")) && ta.equals(m.getString("team_ke")))
						|| (ta.equals(m.getString("team_zhu")) && me.equals(m.getString("team_ke")))) {
					rows.add(0, row(m));
				}
			}
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
		});
	}

	/** A new match of the team: open to all (ke null) or a challenge of ke; the deposit is already taken. */
	public static JSONObject newMatch(JSONObject zhu, JSONObject ke, int chuan) {
		JSONObject m = new JSONObject(true);
		m.put("type", ke == null ? 1 : 2);
		m.put("team_zhu", zhu.getString("team_id"));
		m.put("team_ke", ke == null ? "" : ke.getString("team_id"));
		m.put("item", zhu.getIntValue("item"));
		m.put("chuan", chuan);
		m.put("state", ke == null ? 1 : 2);
		m.put("score", "");
		m.put("win", 0);
		return Store.insert("matches", m);
	}

	/** A team's records: 1 its open matches, 2 its challenges, 3 the matches it accepted, 5 ended ones. */
	private static JSONObject records(StubServer.Request r, int kind) {
		JSONObject team = Teams.managed(r, "team_id");
		if (team == null) {
			return StubServer.fail("没有管理该球队的权限");
		}
		String me = team.getString("team_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : Store.table("matches")) {
			boolean home = me.equals(m.getString("team_zhu"));
			JSONObject a = accept(m, me);
			JSONObject row = row(m);
			if (kind == 1 && home && m.getIntValue("type") != 2 && m.getIntValue("state") != 0) {
				JSONArray accepts = new JSONArray();
				for (JSONObject each : Store.all("accepts", "match_id", m.get("id"))) {
					JSONObject t = Store.find("teams", "team_id", each.get("team_id"));
					JSONObject ar = new JSONObject(true);
					for (String key : new String[] { "team_id", "team_name", "logo", "fighting" }) {
						ar.put(key, t.getString(key) == null ? "" : t.getString(key));
					}
					ar.put("zhuangtai", each.getString("zhuangtai"));
					accepts.add(ar);
				}
				row.put("accept", accepts);
			} else if (kind == 3 && a != null) {
				// 对应战方：被拒绝 0，等待确认 2，已确认后为比赛状态
				row.put("state", m.getIntValue("state") == 0 || a.getIntValue("zhuangtai") == 0 ? 0
						: a.getIntValue("zhuangtai") == 1 ? 2 : m.getIntValue("state"));
			} else if (!(kind == 2 && home && m.getIntValue("type") == 2)
					&& !(kind == 5 && m.getIntValue("state") == 5 && (home || me.equals(m.getString("team_ke"))))) {
				continue;
			}
			rows.add(0, row);
		}
		return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
	}

	/** A match as the team screens read it: both teams' names, logos and records, the count of accepting teams. */
	static JSONObject row(JSONObject m) {
		JSONObject g = LegacyUi.gameInfo(m, null);
		for (String side : new String[] { "zhu", "ke" }) {
			JSONObject t = Store.find("teams", "team_id", m.get("team_" + side));
			for (String key : new String[] { "team_name", "logo", "win", "ping", "fail", "shuang", "fighting" }) {
				String name = (key.equals("team_name") ? "name" : key) + "_" + side;
				g.put(name, t == null || t.get(key) == null ? (key.equals("team_name") || key.equals("logo") ? "" : "0") : t.getString(key));
			}
		}
		for (String key : new String[] { "format", "payment", "site_fee", "remark", "score", "win" }) {
			if (g.get(key) == null) {
				g.put(key, key.equals("win") || key.equals("site_fee") || key.equals("payment") ? "0" : "");
			}
		}
		g.put("num", Store.all("accepts", "match_id", m.get("id")).size());
		g.put("commemt", "");
		return g;
	}

	/** The accepting team's entry of the match, or null. */
	private static JSONObject accept(JSONObject m, String teamId) {
		for (JSONObject a : Store.all("accepts", "match_id", m.get("id"))) {
			if (a.getString("team_id").equals(teamId)) {
				return a;
			}
		}
		return null;
	}

	/** Turns an accepting team down and gives its deposit back. */
	private static void turnDown(JSONObject m, JSONObject a) {
		if (a.getIntValue("zhuangtai") != 0) {
			a.put("zhuangtai", 0);
			deposit(Store.find("teams", "team_id", a.get("team_id")), -m.getFloatValue("chuan"), "应战退回");
		}
	}

	/** Takes 串 from the team (a negative num gives it: a refund or a gift) and logs it; false when the team's 串 is short. */
	static boolean deposit(JSONObject team, float num, String content) {
		if (team.getFloatValue("chuan") < num) {
			return false;
		}
		team.put("chuan", team.getFloatValue("chuan") - num);
		if (num != 0) {
			JSONObject c = new JSONObject();
			c.put("team_id", team.getString("team_id"));
			c.put("num", -num);
			c.put("content", content);
			c.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
			Store.insert("team_chuan", c);
		}
		return true;
	}
}
