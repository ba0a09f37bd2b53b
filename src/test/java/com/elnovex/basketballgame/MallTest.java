/*
 * Robolectric tests of the mall, the goods screens and the cart. Goods, merchants and carts come
 * from the stub server's Store, so each screen is waited on until the server replies. list and row
 * locate rows inside the pager fragments and lists. addToCart, pay and answer drive the amount
 * dialogs. putInCart seeds cart rows directly. Balances start at the 100 a new user holds, and
 * each check compares the UI with the matching Store rows.
 */
package com.elnovex.basketballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.framework.bean.User;
import com.framework.widget.pulltorefresh.PullToRefreshListView;
import com.framework.widget.pulltorefresh.PullToRefreshMenuListView;
import com.elnovex.basketballgame.second.Sec_GoodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.Store;

/** The mall: grids and banner, goods details, goods lists with add to cart, the cart and checkout, paying a merchant. */
public class MallTest extends AppTest {

	/**
	 * Checks the mall's first screen and its links, then shows that starting a recharge does not
	 * change the balance while the payment is unfinished.
	 */
	@Test
	public void mallShowsBannerAndGridsAndRechargeStaysUnpaid() throws Exception {
		User user = signIn();
		final MallActivity mall = start(MallActivity.class, null);
		final GridView sport = (GridView) mall.findViewById(R.id.mgv_mall_sportId);
		// The grid is built only after the reply arrives, so the test waits for both the adapter
		// and its two children.
		waitFor(() -> sport.getAdapter() != null && sport.getChildCount() == 2);
		assertEquals("斯伯丁篮球", text(sport.getChildAt(0).findViewById(R.id.tv_sport_goodsnameId)));
		assertEquals("120", text(sport.getChildAt(0).findViewById(R.id.tv_sport_chuanId)));
		assertEquals("东湖篮球馆", text(((GridView) mall.findViewById(R.id.mgv_mall_quanId)).getChildAt(0).findViewById(R.id.tv_quan_mernamesId)));
		assertEquals("补充电解质", text(((GridView) mall.findViewById(R.id.mgv_mall_playId)).getChildAt(0).findViewById(R.id.tv_play_shortId)));
		// 每个商家一页广告、一个指示点
		assertEquals(3, ((ViewPager) mall.findViewById(R.id.vp_mallId)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) mall.findViewById(R.id.ll_welcome_dotID)).getChildCount());

		// The first sport item must open details with goods_id "1".
		sport.performItemClick(sport.getChildAt(0), 0, 0);
		Intent details = nextScreen(mall);
		assertEquals(Sec_GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("goods_id"));
		// The head bar sits outside the content view, hence the decor view.
		mall.getWindow().getDecorView().findViewById(R.id.btn_head_right).performClick();
		assertEquals(CartActivity.class.getName(), nextScreen(mall).getComponent().getClassName());

		mall.findViewById(R.id.tv_mall_chongzhi50Id).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		waitFor(() -> "支付未完成，串币余额未变".equals(ShadowToast.getTextOfLatestToast()));
		// The recharge row is still written with rate_id "2", while the balance stays at 100.
		assertEquals("2", Store.find("recharges", "user_id", user.getUserId()).getString("rate_id"));
		assertEquals(100f, Store.user(user.getToken()).getFloatValue("chuan"), 0);
	}

	/**
	 * Goods 5 shows its merchant's coupon, and tapping the single "like" item opens goods 6.
	 */
	@Test
	public void goodsDetailsShowTheMerchantsCouponAndLikeOpensAnother() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_GoodDetailsActivity.class).putExtra("goods_id", "5");
		final Sec_GoodDetailsActivity details = start(Sec_GoodDetailsActivity.class, intent);
		waitFor(() -> text(details.findViewById(R.id.tv_gd_chuanId)).length() > 0);
		assertEquals("需串币200", text(details.findViewById(R.id.tv_gd_chuanId)));
		assertEquals("东湖篮球馆", text(details.findViewById(R.id.tv_gd_goodsnameId)));
		assertEquals("地址：东湖路12号", text(details.findViewById(R.id.tv_gd_placeId)));
		assertEquals(1, ((ViewPager) details.findViewById(R.id.vp_gooddetailsId)).getAdapter().getCount());

		GridView like = (GridView) details.findViewById(R.id.mgv_gd_likeId);
		waitFor(() -> like.getChildCount() == 1);
		like.performItemClick(like.getChildAt(0), 0, 0);
		// The details screen finishes as it opens the next one, rather than stacking a second
		// copy.
		assertTrue(details.isFinishing());
		assertEquals("6", nextScreen(details).getStringExtra("goods_id"));
	}

	/**
	 * Recreating the activity, as a rotation does, must keep the picture of goods 5 in the pager.
	 */
	@Test
	public void goodsDetailsKeepTheirPicturesWhenRecreated() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sec_GoodDetailsActivity.class).putExtra("goods_id", "5");
		ActivityController<Sec_GoodDetailsActivity> details = Robolectric.buildActivity(Sec_GoodDetailsActivity.class, intent).setup();
		waitFor(() -> ((ViewPager) details.get().findViewById(R.id.vp_gooddetailsId)).getChildCount() == 1);
		// 转屏：系统重建广告页
		details.recreate();
		// recreate makes a new activity, so the pager is looked up again through details.get().
		ViewPager pager = (ViewPager) details.get().findViewById(R.id.vp_gooddetailsId);
		waitFor(() -> pager.getChildCount() == 1);
		assertEquals("http://shop.example/upload/goods/5.png",
				((NetworkImageView) pager.getChildAt(0).findViewById(R.id.niv_guanggaoId)).getImageURL());
	}

	/**
	 * Adds to the cart from two places: the mall's goods list (first row, 2 pieces) and
	 * TestActivity's list (third row, 3 pieces).
	 */
	@Test
	public void goodsOfTheMallAndOfTheTestListGoIntoTheCart() throws Exception {
		User user = signIn();
		MallActivity mall = start(MallActivity.class, null);
		ListView things = list(mall, 0);
		waitFor(() -> row(things, 0) != null);
		assertEquals("120串/个", text(row(things, 0).findViewById(R.id.tv_goods_price)));
		addToCart(row(things, 0), "2");

		final TestActivity test = start(TestActivity.class, null);
		final ListView goods = ((PullToRefreshMenuListView) test.findViewById(R.id.common_pulltorefresh_listview2)).getRefreshableView();
		// row returns non-null for position 2 only once at least three goods have loaded.
		waitFor(() -> row(goods, 2) != null);
		addToCart(row(goods, 2), "3");

		// The assertions expect cart rows in the order they were added.
		List<JSONObject> cart = Store.all("carts", "user_id", user.getUserId());
		assertEquals(2, cart.size());
		assertEquals(2, cart.get(0).getIntValue("num"));
		assertEquals("3", cart.get(1).getString("goods_id"));
		assertEquals(3, cart.get(1).getIntValue("num"));
	}

	/**
	 * Goods 2 and 3 together cost 35, and adding one more of row 0 makes 65, so goods 2 costs 30.
	 * Deleting row 1 leaves 2 × 30 = 60, and paying that takes 100 down to 40.
	 */
	@Test
	public void cartChangesAndPaysWithChuan() throws Exception {
		User user = signIn();
		putInCart(user, "2", 1);
		putInCart(user, "3", 1);
		final CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
		final ListView goods = (ListView) cart.findViewById(R.id.lv_goods);
		waitFor(() -> "共：35串".equals(text(cart.findViewById(R.id.tv_total_price))));

		goods.getChildAt(0).findViewById(R.id.tv_goods_add).performClick();
		waitFor(() -> "共：65串".equals(text(cart.findViewById(R.id.tv_total_price))));
		assertEquals("2", text(goods.getChildAt(0).findViewById(R.id.tv_goods_num)));
		goods.getChildAt(1).findViewById(R.id.tv_goods_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "共：60串".equals(text(cart.findViewById(R.id.tv_total_price))));

		receiver(cart, "张三");
		cart.findViewById(R.id.btn_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> cart.isFinishing());
		assertEquals(40f, Store.user(user.getToken()).getFloatValue("chuan"), 0);
		assertTrue(Store.all("carts", "user_id", user.getUserId()).isEmpty());
		assertEquals("张三", Store.all("orders", "user_id", user.getUserId()).get(0).getString("addressee"));
		// 花的串记入用户的串账单
		assertEquals(-60f, Store.all("chuanlog", "user_id", user.getUserId()).get(0).getFloatValue("num"), 0);
		// 类型 9：对账单上写"购买商品"
		assertEquals(9, Store.all("chuanlog", "user_id", user.getUserId()).get(0).getIntValue("type"));
	}

	/**
	 * Goods 1 costs 120, more than the 100 balance.
	 */
	@Test
	public void cartRefusesAnEmptyReceiverAndATotalAboveTheBalance() throws Exception {
		User user = signIn();
		putInCart(user, "1", 1);
		final CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
		waitFor(() -> "共：120串".equals(text(cart.findViewById(R.id.tv_total_price))));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

		// An empty name must fail on the field before any confirm dialog opens, which is why the
		// latest dialog is compared with before.
		receiver(cart, "");
		cart.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入收件人姓名", ((EditText) cart.findViewById(R.id.et_receiver_name)).getError().toString());
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

		receiver(cart, "张三");
		cart.findViewById(R.id.btn_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "串币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// The refused payment must leave both the balance and the cart as they were.
		assertEquals(100f, Store.user(user.getToken()).getFloatValue("chuan"), 0);
		assertEquals(1, Store.all("carts", "user_id", user.getUserId()).size());
	}

	/**
	 * Pays the first merchant on the places page: 500 is refused against 100, then 30 leaves 70
	 * and goes to the merchant.
	 */
	@Test
	public void merchantIsPaidInChuanButNotAboveTheBalance() throws Exception {
		User user = signIn();
		MallActivity mall = start(MallActivity.class, null);
		((ViewPager) mall.findViewById(R.id.vp_mall2Id)).setCurrentItem(1);
		// list waits for the page-1 fragment, which the pager creates once that page is current.
		ListView places = list(mall, 1);
		waitFor(() -> row(places, 0) != null);
		assertEquals("东湖篮球馆", text(row(places, 0).findViewById(R.id.tv_name)));

		pay(row(places, 0), "500");
		waitFor(() -> "串币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		pay(row(places, 0), "30");
		waitFor(() -> Store.user(user.getToken()).getFloatValue("chuan") == 70f);
		assertEquals(30, Store.find("merchants", "mer_id", "1").getIntValue("chuan"));
	}

	/**
	 * Both screens are opened before the routes fail, so their lists still load.
	 */
	@Test
	public void aFailedPaymentOrTransferSaysSo() throws Exception {
		User user = signIn();
		putInCart(user, "2", 1);
		final CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
		waitFor(() -> "共：30串".equals(text(cart.findViewById(R.id.tv_total_price))));
		MallActivity mall = start(MallActivity.class, null);
		((ViewPager) mall.findViewById(R.id.vp_mall2Id)).setCurrentItem(1);
		ListView places = list(mall, 1);
		waitFor(() -> row(places, 0) != null);
		// whileFailing removes the buy-goods and exchange routes, so those calls get 404 until the
		// steps end.
		whileFailing(() -> {
			receiver(cart, "张三");
			cart.findViewById(R.id.btn_confirm).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toast makes the second wait need a new error, not the checkout's.
			ShadowToast.reset();
			pay(row(places, 0), "30");
			waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		}, "/two/buygoods", "/two/duihuan");
	}

	/** The list of the mall's lower pager page (0 MallThings, 1 MallPlaces). */
	private static ListView list(MallActivity mall, int page) throws Exception {
		// The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form,
		// which assumes item ids equal positions.
		waitFor(() -> mall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_mall2Id + ":" + page) != null);
		Fragment f = mall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_mall2Id + ":" + page);
		return ((PullToRefreshListView) f.getView().findViewById(R.id.common_pulltorefresh_listview)).getRefreshableView();
	}

	/** The row of that item, or null while the list holds fewer items (its footer is no row). */
	private static View row(ListView list, int position) {
		// getCount includes headers and footers, so they are subtracted to get the number of
		// loaded items.
		if (position >= list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()) {
			return null;
		}
		// getChildAt counts only on-screen children, so the header count and the first visible
		// position shift the index. A row scrolled off screen gives null.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	private static void addToCart(View row, String num) throws Exception {
		// Noting the newest dialog first makes the wait below need a new success dialog, not an
		// old one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		row.findViewById(R.id.iv_goods_duihuan).performClick();
		answer(num);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("加入购物车成功！"));
	}

	private static void pay(View row, String chuan) {
		// No wait here: each caller waits for the outcome it expects, a toast or a balance.
		row.findViewById(R.id.iv_zhuan).performClick();
		answer(chuan);
	}

	/** Types into the latest input dialog and presses 确定. */
	private static void answer(String text) {
		// Expects the newest dialog's view to be the amount EditText.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Shadows.shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Phone and address are fixed, so only the name decides whether checkout validation passes.
	 */
	private static void receiver(CartActivity cart, String name) {
		((EditText) cart.findViewById(R.id.et_receiver_name)).setText(name);
		((EditText) cart.findViewById(R.id.et_receiver_phone)).setText("13812345678");
		((EditText) cart.findViewById(R.id.et_receiver_addr)).setText("东湖路1号");
	}

	/**
	 * Writes the cart row straight into Store, so cart tests start from known rows without going
	 * through the mall screens.
	 */
	private static void putInCart(User user, String goodsId, int num) {
		JSONObject row = new JSONObject();
		row.put("user_id", user.getUserId());
		row.put("goods_id", goodsId);
		row.put("num", num);
		Store.insert("carts", row);
	}
}
