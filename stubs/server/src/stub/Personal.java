package stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * The personal centre: areas, profile changes, the avatar upload, the user's messages (table
 * "messages", seeded or written by other endpoints; user_id empty for everyone, else one user's; read
 * marks in "message_reads") and recharge rates (seeded) with their orders (table "recharges"; the
 * mall's goods orders are "orders").
 */
public class Personal {

	static void register() {
		StubServer.route("/two/usermod", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONObject area = Store.find("areas", "id", r.get("location"));
			Date birthday = r.get("birthday").length() == 8 ? new SimpleDateFormat("yyyyMMdd").parse(r.get("birthday")) : null;
			if (r.get("nickname").trim().isEmpty() || area == null || birthday == null) {
				return StubServer.fail(r.get("nickname").trim().isEmpty() ? "昵称不能为空" : "资料不完整");
			}
			u.put("nickname", r.get("nickname").trim());
			u.put("birthday", birthday.getTime() / 1000);
			u.put("area_id", area.get("id"));
			u.put("location", area.get("area"));
			JSONObject data = new JSONObject(true);
			for (String key : new String[] { "birthday", "location", "area_id", "nickname" }) {
				data.put(key, u.get(key));
			}
			return StubServer.ok(data);
		});
		StubServer.route("/two/logouser", r -> {
			JSONObject u = Store.user(r.get("token"));
			byte[] logo = r.files.get("logo");
			if (u == null || logo == null || logo.length == 0) {
				return StubServer.fail(u == null ? "请先登录" : "没有图片");
			}
			u.put("icon", Teams.upload("/uploads/head/", logo));
			return StubServer.ok(u.getString("icon"));
		});
		StubServer.route("/two/message", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			return StubServer.ok(StubServer.page(messages(u), r.getInt("pageno", 1), m -> message(m, u)));
		});
		StubServer.route("/two/messagexiang", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject m = Store.find("messages", "id", r.get("msg_id"));
			if (u == null || m == null || !messages(u).contains(m)) {
				return StubServer.fail(u == null ? "请先登录" : "消息不存在");
			}
			if (!isRead(m, u)) {
				JSONObject read = new JSONObject();
				read.put("user_id", u.get("user_id"));
				read.put("msg_id", m.get("id"));
				Store.insert("message_reads", read);
			}
			return StubServer.ok(message(m, u));
		});
		StubServer.route("/two/ratelist", r -> StubServer.ok(StubServer.page(Store.table("rates"), r.getInt("pageno", 1), rate -> {
			JSONObject o = new JSONObject(true);
			o.put("rate_id", rate.get("id"));
			o.put("rate_name", rate.get("rate_name"));
			o.put("rmb", rate.get("rmb"));
			o.put("chuan", rate.get("chuan"));
			return o;
		})));
		StubServer.route("/two/order", r -> {
			JSONObject u = Store.user(r.get("token"));
			JSONObject rate = Store.find("rates", "id", r.get("rate_id"));
			if (u == null || rate == null) {
				return StubServer.fail(u == null ? "请先登录" : "没有这个充值套餐");
			}
			// 下单不加串，付款通知到了才加
			JSONObject order = new JSONObject();
			order.put("user_id", u.get("user_id"));
			order.put("rate_id", rate.get("id"));
			order.put("rmb", rate.get("rmb"));
			order.put("chuan", rate.get("chuan"));
			order.put("paid", false);
			Store.insert("recharges", order);
			order.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.get("id"));
			return StubServer.ok(order.get("order_no"));
		});
	}

	/** The messages the user gets: those for everyone and those for the user, oldest first. */
	static List<JSONObject> messages(JSONObject u) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : Store.table("messages")) {
			String to = m.getString("user_id");
			if (to == null || to.isEmpty() || to.equals(u.getString("user_id"))) {
				rows.add(m);
			}
		}
		return rows;
	}

	private static boolean isRead(JSONObject m, JSONObject u) {
		for (JSONObject read : Store.all("message_reads", "user_id", u.get("user_id"))) {
			if (m.get("id").equals(read.get("msg_id"))) {
				return true;
			}
		}
		return false;
	}

	/** A message as the app reads it, with this user's read mark. */
	static JSONObject message(JSONObject m, JSONObject u) {
		JSONObject o = new JSONObject(true);
		o.put("msg_id", m.get("id"));
		o.put("type", m.get("type"));
		o.put("title", m.get("title"));
		o.put("content", m.get("content"));
		o.put("isread", isRead(m, u) ? 1 : 0);
		o.put("add_time", m.get("add_time"));
		return o;
	}
}
