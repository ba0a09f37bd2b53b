package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * The older UI (root package): the home's match list, accepting a challenge, betting 串, a team's
 * details, the version check, starting a match, my matches, my 串 history, my messages (Personal's
 * "messages"), the team logo upload and the win and 串 rankings. The newer UI's match list with its
 * filters (Sec_Personal_Game), who bet (Sec_GameCenter), my bets and my 串 statement use the same tables.
 * Matches: table "matches" (team_zhu, team_ke, match_time, address, chuan, state 1 open … 5 ended,
 * score); bets: table "bets" (user_id, match_id, bet 1 home / 2 away, chuan); 串 moves: "chuanlog"
 * (user_id, num, type, content, add_time).
 */
public class LegacyUi {

	static void register() {
		StubServer.route("/two/matchuser", r -> {
			JSONObject u = Store.user(r.get("token"));
			return matchPage(matches(u, r.get("type"), r.getInt("item", 0)), r.getInt("pageno", 1), u);
		});
		StubServer.route("/two/mymatch", r -> {
			JSONObject team = team(Store.user(r.get("token")));
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject m : Store.table("matches")) {
				if (team != null && (team.getString("team_id").equals(m.getString("team_zhu"))
						|| team.getString("team_id").equals(m.getString("team_ke")))) {
					mine.add(m);
				}
			}
			return matchPage(mine, r.getInt("pageno", 1), Store.user(r.get("token")));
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
			if (!pay(u, m.getFloatValue("chuan"), 2, "应战")) {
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
			notice.put("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			// 只发给主队的创建者；种子球队没有创建者，不发（没有 user_id 的消息是给所有人的）
			if (Store.find("users", "user_id", zhu.get("user_id")) != null) {
				Store.insert("messages", notice);
			}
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
			int side = "2".equals(r.get("bet")) ? 2 : 1;
			if (!pay(u, chuan, 2, "下注" + Store.find("teams", "team_id", m.get(side == 2 ? "team_ke" : "team_zhu")).getString("team_name"))) {
				return StubServer.fail("串不足，请先充值");
			}
			JSONObject bet = new JSONObject();
			bet.put("user_id", u.getString("user_id"));
			bet.put("match_id", m.getString("id"));
			bet.put("bet", side);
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
			if (!pay(u, chuan, 2, "发起比赛")) {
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
		StubServer.route("/two/betlist", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject m = Store.find("matches", "id", r.get("match_id"));
			if (m == null) {
				return StubServer.fail("比赛不存在");
			}
			// 每边一人一行（同一人多次下注合计），me 1 为本人
			JSONObject data = new JSONObject(true);
			for (int side = 1; side <= 2; side++) {
				Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
				for (JSONObject b : Store.all("bets", "match_id", m.get("id"))) {
					JSONObject row = rows.get(b.getString("user_id"));
					if (b.getIntValue("bet") == side && row == null) {
						JSONObject who = Store.find("users", "user_id", b.get("user_id"));
						row = new JSONObject(true);
						row.put("me", u != null && u.getString("user_id").equals(b.getString("user_id")) ? 1 : 0);
						row.put("userid", b.getString("user_id"));
						row.put("icon", who.getString("icon"));
						row.put("nickname", who.getString("nickname"));
						row.put("betchuan", 0f);
						rows.put(b.getString("user_id"), row);
					}
					if (b.getIntValue("bet") == side) {
						row.put("betchuan", row.getFloatValue("betchuan") + b.getFloatValue("chuan"));
						row.put("winchuan", won(m, side, row.getFloatValue("betchuan")));
					}
				}
				data.put(side == 1 ? "zhu" : "ke", new JSONArray(new ArrayList<Object>(rows.values())));
			}
			return StubServer.ok(data);
		});
		StubServer.route("/two/center1", r -> myBets(Store.user(r.get("token")), false, r.getInt("pageno", 1)));
		StubServer.route("/two/center20", r -> myBets(Store.user(r.get("token")), true, r.getInt("pageno", 1)));
		StubServer.route("/two/centerdan", r -> {
			JSONObject u = Store.user(r.get("token"));
			return u == null ? StubServer.fail("请先登录") : StubServer.ok(statement(Store.all("chuanlog", "user_id", u.get("user_id"))));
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
			d.put("nickname", TeamPages.captain(t));
			d.put("subscibe", TeamPages.followers(t));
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
			// 新的在前
			List<JSONObject> rows = Personal.messages(u);
			Collections.reverse(rows);
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1), m -> Personal.message(m, u)));
		});
		StubServer.route("/app/createteam", r -> {
			JSONObject team = team(Store.user(r.get("token")));
			if (team == null || r.files.get("logo") == null) {
				return StubServer.fail("请先创建球队");
			}
			team.put("logo", Teams.upload("/upload/logo/" + team.getString("team_id") + "-", r.files.get("logo")));
			return StubServer.ok(team.getString("logo"));
		});
		StubServer.route("/two/teamrank", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>(Store.table("teams"));
			rows.sort((a, b) -> b.getIntValue("win") - a.getIntValue("win"));
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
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
			return StubServer.ok(StubServer.page(rows, r.getInt("pageno", 1)));
		});
		StubServer.route("/two/chuandong", r -> {
			JSONObject u = Store.user(r.get("token"));
			return u == null ? StubServer.fail("请先登录")
					: StubServer.ok(StubServer.page(Store.all("chuanlog", "user_id", u.get("user_id")), r.getInt("pageno", 1)));
		});
	}

	/** The user's team (the first one the user created), or null. */
	static JSONObject team(JSONObject u) {
		return u == null ? null : Store.find("teams", "user_id", u.get("user_id"));
	}

	/**
	 * Takes 串 from the user (a bet, a match's stake, goods, 兑换, a gift to a team) and logs it with its
	 * reason and type, the code ChuaninfoItemView words it by (2 a bet or stake, 5 to a merchant,
	 * 9 goods; -1 none); false when the balance is short.
	 */
	static boolean pay(JSONObject u, float chuan, int type, String content) {
		if (u.getFloatValue("chuan") < chuan) {
			return false;
		}
		u.put("chuan", u.getFloatValue("chuan") - chuan);
		JSONObject log = new JSONObject();
		log.put("user_id", u.getString("user_id"));
		log.put("num", -chuan);
		log.put("type", type);
		log.put("content", content);
		log.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		Store.insert("chuanlog", log);
		log.put("chuan_id", log.getString("id"));
		return true;
	}

	/** A 串 statement (the user's chuanlog or a team's team_chuan), newest first: {total, info}. */
	static JSONObject statement(List<JSONObject> moves) {
		JSONArray info = new JSONArray();
		for (JSONObject c : moves) {
			JSONObject row = new JSONObject(true);
			row.put("chuan_id", c.getString("id"));
			row.put("num", String.format("%.2f", c.getFloatValue("num")));
			row.put("content", c.getString("content"));
			row.put("add_time", c.getString("add_time"));
			info.add(0, row);
		}
		JSONObject data = new JSONObject(true);
		data.put("total", String.valueOf(info.size()));
		data.put("info", info);
		return data;
	}

	/**
	 * The matches Sec_Personal_Game's filter keeps, of the sport (item) of their home team and in a
	 * state its rows label (3, 4, 5: between two teams): "week" this week's, "3" / "5" those in that
	 * state, "bet" those the user bet on, "guanzhu" those of a team the user follows, "all" all of
	 * them. The older home list sends no type and gets every match.
	 */
	static List<JSONObject> matches(JSONObject u, String type, int item) {
		String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
		String nextMonday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1).toString();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : Store.table("matches")) {
			String time = String.valueOf(m.getString("match_time"));
			JSONObject zhu = Store.find("teams", "team_id", m.get("team_zhu"));
			if (!type.isEmpty() && (m.getIntValue("state") < 3 || m.getIntValue("state") > 5 || zhu == null || zhu.getIntValue("item") != item)) {
				continue;
			}
			boolean keep;
			switch (type) {
			case "week":
				keep = time.compareTo(monday) >= 0 && time.compareTo(nextMonday) < 0;
				break;
			case "3":
			case "5":
				keep = type.equals(m.getString("state"));
				break;
			case "bet":
				keep = bet(u, m, 1) + bet(u, m, 2) > 0;
				break;
			case "guanzhu":
				keep = TeamPages.follow(u, m.get("team_zhu")) != null || TeamPages.follow(u, m.get("team_ke")) != null;
				break;
			default:
				keep = true;
			}
			if (keep) {
				rows.add(m);
			}
		}
		return rows;
	}

	/** What the user put on one side (1 zhu, 2 ke) of the match. */
	static float bet(JSONObject u, JSONObject m, int side) {
		float sum = 0;
		for (JSONObject b : Store.all("bets", "match_id", m.get("id"))) {
			if (u != null && b.getIntValue("bet") == side && u.getString("user_id").equals(b.getString("user_id"))) {
				sum += b.getFloatValue("chuan");
			}
		}
		return sum;
	}

	/** 1 when the home side won by the score ("88:80"), 2 the away side, 0 not decided. */
	static int winner(JSONObject m) {
		String[] score = String.valueOf(m.getString("score")).split(":");
		if (score.length != 2 || !score[0].trim().matches("\\d+") || !score[1].trim().matches("\\d+")) {
			return 0;
		}
		int zhu = Integer.parseInt(score[0].trim()), ke = Integer.parseInt(score[1].trim());
		return zhu > ke ? 1 : zhu < ke ? 2 : 0;
	}

	/** A stake on the winning side takes its share of all that was bet on the match; else 0. */
	static float won(JSONObject m, int side, float stake) {
		float pool = 0, onSide = 0;
		for (JSONObject b : Store.all("bets", "match_id", m.get("id"))) {
			pool += b.getFloatValue("chuan");
			onSide += b.getIntValue("bet") == side ? b.getFloatValue("chuan") : 0;
		}
		return winner(m) == side && onSide > 0 ? stake / onSide * pool : 0;
	}

	/** My bets (center1 open, center20 ended), newest first, one row a bet; win is the side bet on. */
	static JSONObject myBets(JSONObject u, boolean ended, int pageno) {
		if (u == null) {
			return StubServer.fail("请先登录");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> bets = Store.all("bets", "user_id", u.get("user_id"));
		for (int i = bets.size() - 1; i >= 0; i--) {
			JSONObject m = Store.find("matches", "id", bets.get(i).get("match_id"));
			if (m != null && (m.getIntValue("state") == 5) == ended) {
				JSONObject g = gameInfo(m, u);
				JSONObject row = new JSONObject(true);
				for (String key : new String[] { "team_ke", "name_zhu", "logo_zhu", "name_ke", "logo_ke", "date" }) {
					row.put(key, g.getString(key) == null ? "" : g.getString(key));
				}
				row.put("betchuan", bets.get(i).getString("chuan"));
				row.put("win", bets.get(i).getString("bet"));
				rows.add(row);
			}
		}
		return StubServer.ok(StubServer.page(rows, pageno));
	}

	/** A page of matches, newest first, as GameInfo reads them (betchuan_* and winchuan_* are the user's). */
	static JSONObject matchPage(List<JSONObject> matches, int pageno, JSONObject u) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = matches.size() - 1; i >= 0; i--) {
			rows.add(gameInfo(matches.get(i), u));
		}
		return StubServer.ok(StubServer.page(rows, pageno));
	}

	static JSONObject gameInfo(JSONObject m, JSONObject u) {
		JSONObject g = new JSONObject(true);
		g.putAll(m);
		g.put("match_id", m.getString("id"));
		g.putIfAbsent("date", m.getString("match_time"));
		g.putIfAbsent("playground", m.getString("address"));
		g.put("win", winner(m));
		String[] sides = { "zhu", "ke" };
		for (int s = 0; s < 2; s++) {
			JSONObject t = Store.find("teams", "team_id", m.get("team_" + sides[s]));
			if (t != null) {
				g.put("name_" + sides[s], t.get("team_name"));
				for (String key : new String[] { "logo", "member", "win", "fail", "ping", "shuang", "fighting" }) {
					g.put(key + "_" + sides[s], t.get(key));
				}
			}
			float sum = 0;
			for (JSONObject b : Store.all("bets", "match_id", m.get("id"))) {
				if (b.getIntValue("bet") == s + 1) {
					sum += b.getFloatValue("chuan");
				}
			}
			g.put("num_" + sides[s], sum);
			g.put("betchuan_" + sides[s], bet(u, m, s + 1));
			g.put("winchuan_" + sides[s], won(m, s + 1, bet(u, m, s + 1)));
		}
		return g;
	}
}
