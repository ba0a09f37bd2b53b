package stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * Accounts: SMS codes, register, log in, reset the password, choose the sport, the user's profile.
 */
public class Accounts {

	/** The 串 a new account starts with. */
	static final float WELCOME_CHUAN = 100;

	private static final Random random = new Random();

	static void register() {
		StubServer.route("/two/verify", r -> {
			String tel = r.get("phonenumber");
			boolean known = Store.find("users", "tel", tel) != null;
			if ("find".equals(r.get("type")) ? !known : known) {
				return StubServer.fail(known ? "该手机号已注册" : "该手机号未注册");
			}
			JSONObject sms = new JSONObject();
			sms.put("tel", tel);
			sms.put("type", r.get("type"));
			sms.put("code", String.format("%06d", random.nextInt(1000000)));
			Store.outbox.add(sms);
			return StubServer.ok("");
		});
		StubServer.route("/two/register", r -> {
			String tel = r.get("tel");
			if (Store.find("users", "tel", tel) != null) {
				return StubServer.fail("该手机号已注册");
			}
			if (r.get("code").isEmpty() || !r.get("code").equals(Store.lastCode(tel))) {
				return StubServer.fail("验证码错误");
			}
			return StubServer.ok(profile(newUser(tel, r.get("password"), r.get("nickname"))));
		});
		StubServer.route("/two/login", r -> {
			JSONObject u = Store.find("users", "tel", r.get("tel"));
			if (u == null || !u.getString("password").equals(r.get("password"))) {
				return StubServer.fail("用户名或密码错误");
			}
			return StubServer.ok(profile(u));
		});
		StubServer.route("/repassword", r -> {
			JSONObject u = Store.find("users", "tel", r.get("tel"));
			if (u == null || r.get("code").isEmpty() || !r.get("code").equals(Store.lastCode(r.get("tel")))) {
				return StubServer.fail("验证码错误");
			}
			u.put("password", r.get("password"));
			return StubServer.ok("");
		});
		StubServer.route("/two/xuanitem", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			// 1 篮球，2 足球
			int item = r.getInt("item", 0);
			if (item != 1 && item != 2) {
				return StubServer.fail("请选择运动项目");
			}
			u.put("item", item);
			return StubServer.ok("");
		});
		StubServer.route("/two/userinfo", r -> {
			JSONObject u = Store.user(r.get("token"));
			return u == null ? StubServer.fail("请先登录") : StubServer.ok(profile(u));
		});
	}

	/** A new account (also used by tests to start signed in). */
	public static JSONObject newUser(String tel, String password, String nickname) {
		JSONObject u = new JSONObject();
		u.put("tel", tel);
		u.put("password", password);
		u.put("nickname", nickname);
		u.put("token", UUID.randomUUID().toString());
		u.put("icon", "");
		u.put("chuan", WELCOME_CHUAN);
		u.put("item", 0);
		u.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		Store.insert("users", u);
		u.put("user_id", u.getString("id"));
		return u;
	}

	/** The user as the app reads it (UserLoginRs). */
	static JSONObject profile(JSONObject u) {
		JSONObject p = new JSONObject(true);
		for (String key : new String[] { "user_id", "token", "nickname", "icon", "tel", "add_time", "chuan", "item" }) {
			p.put(key, u.get(key));
		}
		p.put("teams", LegacyUi.team(u) == null ? 0 : 1);
		p.put("team", LegacyUi.team(u));
		return p;
	}
}
