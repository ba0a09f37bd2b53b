package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Stand-in backend (part of StubServer, not the real server).
 * The mall: goods and merchants (from the seed), each user's cart, buying the cart with 串, paying a
 * merchant in 串 (兑换).
 */
public class Mall {

	/** Goods types: 1 运动 (sport grid), 2 娱乐 (play grid), 3 商家券 (quan grid). */
	static final String[] GRIDS = { "sport", "play", "quan" };

	static void register() {
		// MallActivity reads the grids and the merchants' banner, GoodsListReq the page of all goods
		StubServer.route("/two/goods", r -> {
			JSONObject data = StubServer.page(Store.table("goods"), r.getInt("pageno", 1), Mall::goodRs);
			JSONArray banner = new JSONArray();
			for (JSONObject m : Store.table("merchants")) {
				banner.add(m);
			}
			data.put("merchant", banner);
			for (int t = 0; t < GRIDS.length; t++) {
				JSONArray grid = new JSONArray();
				for (JSONObject g : Store.all("goods", "type", String.valueOf(t + 1))) {
					grid.add(cell(g));
				}
				data.put(GRIDS[t], grid);
			}
			return StubServer.ok(data);
		});
		StubServer.route("/two/goodsxiang", r -> {
			JSONObject g = Store.find("goods", "goods_id", r.get("goods_id"));
			if (g == null) {
				return StubServer.fail("商品不存在");
			}
			JSONObject info = cell(g);
			info.put("type", g.getString("type"));
			info.put("remark", g.getString("remark"));
			info.put("miaoshu", g.getString("miaoshu"));
			JSONObject m = Store.find("merchants", "mer_id", g.get("mer_id"));
			info.put("address", m == null ? "" : m.getString("address"));
			info.put("tel", m == null ? "" : m.getString("tel"));
			JSONArray image = new JSONArray();
			for (Object img : g.getJSONArray("imgs")) {
				JSONObject o = new JSONObject();
				o.put("img", img);
				image.add(o);
			}
			// 推荐：同类的其他商品
			JSONArray like = new JSONArray();
			for (JSONObject o : Store.all("goods", "type", g.getString("type"))) {
				if (o != g) {
					like.add(cell(o));
				}
			}
			long monthAgo = System.currentTimeMillis() / 1000 - 30 * 24 * 3600;
			int sold = 0;
			for (JSONObject o : Store.all("orders", "goods_id", g.getString("goods_id"))) {
				sold += o.getLongValue("add_time") >= monthAgo ? o.getIntValue("num") : 0;
			}
			JSONObject data = new JSONObject();
			data.put("info", info);
			data.put("num", sold);
			data.put("image", image);
			data.put("like", like);
			return StubServer.ok(data);
		});
		StubServer.route("/two/cart", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			if (Store.find("goods", "goods_id", r.get("goods_id")) == null) {
				return StubServer.fail("商品不存在");
			}
			JSONObject row = null;
			for (JSONObject c : Store.all("carts", "user_id", u.get("user_id"))) {
				row = r.get("goods_id").equals(c.getString("goods_id")) ? c : row;
			}
			int num = (row == null ? 0 : row.getIntValue("num")) + r.getInt("num", 0);
			if (num < 1) {
				return StubServer.fail("最少一个");
			}
			if (row == null) {
				row = new JSONObject();
				row.put("user_id", u.get("user_id"));
				row.put("goods_id", r.get("goods_id"));
				Store.insert("carts", row);
			}
			row.put("num", num);
			return StubServer.ok(cart(u));
		});
		StubServer.route("/two/cartlist", r -> {
			JSONObject u = Store.user(r.get("token"));
			return u == null ? StubServer.fail("请先登录") : StubServer.ok(cart(u));
		});
		StubServer.route("/two/deletecart", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			Store.table("carts").removeIf(c -> c.getString("user_id").equals(u.getString("user_id"))
					&& c.getString("goods_id").equals(r.get("goods_id")));
			return StubServer.ok(cart(u));
		});
		StubServer.route("/two/buygoods", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			if (r.get("addressee").isEmpty() || r.get("tel").isEmpty() || r.get("address").isEmpty()) {
				return StubServer.fail("请填写收件人信息");
			}
			JSONObject cart = cart(u);
			if (cart.getJSONArray("info").isEmpty()) {
				return StubServer.fail("您的购物车为空");
			}
			if (!LegacyUi.pay(u, cart.getIntValue("total"), 9, "购买商品")) {
				return StubServer.fail("串币余额不足");
			}
			String now = String.valueOf(System.currentTimeMillis() / 1000);
			for (Object o : cart.getJSONArray("info")) {
				JSONObject g = (JSONObject) o;
				JSONObject order = new JSONObject();
				order.put("user_id", u.get("user_id"));
				order.put("goods_id", g.get("goods_id"));
				order.put("num", g.get("num"));
				order.put("chuan", g.get("subtotal"));
				order.put("addressee", r.get("addressee"));
				order.put("tel", r.get("tel"));
				order.put("address", r.get("address"));
				order.put("message", r.get("message"));
				order.put("add_time", now);
				Store.insert("orders", order);
			}
			Store.table("carts").removeIf(c -> c.getString("user_id").equals(u.getString("user_id")));
			return StubServer.ok("");
		});
		StubServer.route("/two/merchant", r -> StubServer.ok(StubServer.page(Store.table("merchants"), r.getInt("pageno", 1))));
		StubServer.route("/two/duihuan", r -> {
			JSONObject u = Store.user(r.get("token"));
			if (u == null) {
				return StubServer.fail("请先登录");
			}
			JSONObject m = Store.find("merchants", "mer_id", r.get("mer_id"));
			int chuan = r.getInt("chuan", 0);
			if (m == null || chuan <= 0) {
				return StubServer.fail(m == null ? "商家不存在" : "最少一个串");
			}
			if (!LegacyUi.pay(u, chuan, 5, "兑换" + m.getString("mer_name"))) {
				return StubServer.fail("串币余额不足");
			}
			m.put("chuan", m.getIntValue("chuan") + chuan);
			JSONObject pay = new JSONObject();
			pay.put("user_id", u.get("user_id"));
			pay.put("mer_id", m.get("mer_id"));
			pay.put("chuan", chuan);
			pay.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
			Store.insert("duihuan", pay);
			return StubServer.ok("");
		});
	}

	/** A goods row (GoodRs). */
	static JSONObject goodRs(JSONObject g) {
		JSONObject o = new JSONObject();
		for (String key : new String[] { "goods_id", "goods_name", "goods_img", "kucun", "miaoshu", "chuan", "unit" }) {
			o.put(key, g.get(key));
		}
		return o;
	}

	/** A grid cell of the mall and of the "like" grid. */
	static JSONObject cell(JSONObject g) {
		JSONObject o = goodRs(g);
		o.put("image", g.getString("goods_img"));
		o.put("short", g.getString("short"));
		JSONObject m = Store.find("merchants", "mer_id", g.get("mer_id"));
		o.put("mer_name", m == null ? "" : m.getString("mer_name"));
		return o;
	}

	/** The user's cart (CartlistRs): its goods, the count, the total, the last receiver. */
	static JSONObject cart(JSONObject u) {
		JSONArray info = new JSONArray();
		int num = 0;
		int total = 0;
		for (JSONObject c : Store.all("carts", "user_id", u.get("user_id"))) {
			JSONObject g = goodRs(Store.find("goods", "goods_id", c.get("goods_id")));
			g.put("num", c.getIntValue("num"));
			g.put("subtotal", c.getIntValue("num") * g.getIntValue("chuan"));
			num += c.getIntValue("num");
			total += g.getIntValue("subtotal");
			info.add(g);
		}
		JSONObject addr = new JSONObject();
		List<JSONObject> orders = Store.all("orders", "user_id", u.get("user_id"));
		for (String key : new String[] { "addressee", "tel", "address" }) {
			addr.put(key, orders.isEmpty() ? "" : orders.get(orders.size() - 1).getString(key));
		}
		JSONObject data = new JSONObject();
		data.put("num", num);
		data.put("total", total);
		data.put("addr", addr);
		data.put("info", info);
		return data;
	}
}
