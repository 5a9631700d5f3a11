/*
 * Opens the group-buy detail screen for shop and offer ids known to the server's seed. It checks
 * the fetched offer, its shop, its combos, the favourite star and every screen the detail screen
 * starts. setUp resets the server and marks external storage as mounted; open() builds the
 * activity with shopid and buyId extras and waits for the loading overlay to hide. Started screens
 * are read from Robolectric's record of the next started intent, and images are compared by the
 * resource id their drawable was created from. Tests that change the seed or the network mid-test
 * are undone by the next setUp's reset.
 */
package com.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.hr.TestSupport;
import com.hr.entity.MomentsEntity;
import com.hr.http.ApiConfig;
import com.zby.suzhou.dangshan.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDetailActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// The no-card case in edgeCasesHideTheirRows changes this, so each test starts mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private GroupBuyDetailActivity open(String shopId, String buyId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyDetailActivity.class)
				.putExtra("shopid", shopId).putExtra("buyId", buyId);
		GroupBuyDetailActivity a = Robolectric.buildActivity(GroupBuyDetailActivity.class, intent).setup().get();
		View loading = a.findViewById(R.id.theme_loading_layout);
		TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static int star(Activity a) {
		// Gives top_xing when the offer is not a favourite and xing when it is.
		return shadowOf(((ImageView) a.findViewById(R.id.favirate)).getDrawable()).getCreatedFromResId();
	}

	private void tapStarAndWait(Activity a, String toast) throws Exception {
		a.findViewById(R.id.favirate).performClick();
		// Waiting on a specific toast text ties the wait to the answer of this tap.
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void opensAndBindsTheGroupBuyWithItsShop() throws Exception {
		GroupBuyDetailActivity a = open("1", "101");
		BackendServer.Request sent = server.last(ApiConfig.GROUPBUY_DETAIL_URL);
		// Without a login, the request carries userid "0".
		assertEquals("1|101|0", sent.params.get("shopid") + "|" + sent.params.get("buyId") + "|" + sent.params.get("userid"));
		assertEquals("团购详情", text(a, R.id.title_name));
		assertEquals("双人套餐|中餐双人份，含酒水|98.0|158.0元|10|2027-03-31|1评价|4.0星",
				text(a, R.id.shopname) + "|" + text(a, R.id.info) + "|" + text(a, R.id.price) + "|" + text(a, R.id.oldprice)
						+ "|" + text(a, R.id.payed) + "|" + text(a, R.id.endtime) + "|" + text(a, R.id.pinjianumber)
						+ "|" + text(a, R.id.pingjiazhishu));
		// The original price is drawn struck through.
		assertTrue((((TextView) a.findViewById(R.id.oldprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("梨都大酒店|0557-8012345|砀山县梨都大道88号|团购券不与店内其他优惠同享",
				text(a, R.id.shopnamedetail) + "|" + text(a, R.id.phone) + "|" + text(a, R.id.adr) + "|" + text(a, R.id.notifacation_info));
		assertEquals(1, ((ListView) a.findViewById(R.id.tab)).getAdapter().getCount());
		// Each rule line gets a " · " prefix and is followed by a blank line.
		assertEquals("套餐内容|以上价格含税| · 每人每次限用一张\n\n · 需提前一天预约\n\n|2026-12-01  -  2027-03-31|10:00-21:00|春节期间不可用|全场通用",
				text(a, R.id.combo_title) + "|" + text(a, R.id.combo_remark) + "|" + text(a, R.id.rules) + "|" + text(a, R.id.buy_date)
						+ "|" + text(a, R.id.buy_time) + "|" + text(a, R.id.nobuy_date) + "|" + text(a, R.id.use_scope));
		assertTrue(shown(a, R.id.linendtime) && shown(a, R.id.lin_suishi) && shown(a, R.id.buy_lin_title));
		assertEquals(R.drawable.top_xing, star(a));
		// Two image URLs are collected from the offer.
		assertEquals(2, a.imageUrls.size());
	}

	@Test
	public void edgeCasesHideTheirRows() throws Exception {
		// Each id pair names seed data lacking one part (an end time, combos, or stock), and the
		// matching rows are hidden.
		GroupBuyDetailActivity noEnd = open("2", "110");
		assertTrue(!shown(noEnd, R.id.linendtime) && !shown(noEnd, R.id.buy_date_lin));
		GroupBuyDetailActivity noCombos = open("2", "111");
		assertTrue(!shown(noCombos, R.id.combo_lin) && !shown(noCombos, R.id.buy_lin) && shown(noCombos, R.id.buy_lin_title));
		GroupBuyDetailActivity soldOut = open("3", "112");
		assertTrue(!shown(soldOut, R.id.lin_suishi) && !shown(soldOut, R.id.notifacation_lin));
		// A sold-out offer swaps the buy button background to the ysw drawable.
		assertEquals(R.drawable.ysw, shadowOf(soldOut.findViewById(R.id.buy).getBackground()).getCreatedFromResId());
		// Moving the first offer to shop 9, which the seed lacks, and dropping its end time leaves
		// the offer shown with an empty shop section.
		server.seed("groupbuy").getJSONArray("groupbuys").getJSONObject(0).put("shopid", "9").remove("endtime");
		GroupBuyDetailActivity noShop = open("9", "101");
		assertTrue(!shown(noShop, R.id.linendtime) && !shown(noShop, R.id.notifacation_lin));
		assertEquals("双人套餐|", text(noShop, R.id.shopname) + "|" + text(noShop, R.id.shopnamedetail));
		// Without external storage the screen still binds the prices.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GroupBuyDetailActivity noSdCard = open("1", "102");
		assertEquals("198.0|298.0元", text(noSdCard, R.id.price) + "|" + text(noSdCard, R.id.oldprice));
		GroupBuyDetailActivity unknown = open("1", "999");
		// An unknown offer id leaves data null and the fields empty rather than failing.
		assertNull(unknown.detailResponse.data);
		assertEquals("", text(unknown, R.id.shopname));
	}

	@Test
	public void favouriteAndBuyWithoutLoginOpenLogin() throws Exception {
		GroupBuyDetailActivity a = open("1", "101");
		assertEquals(LoginActivity.class.getName(), click(a, R.id.favirate).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), click(a, R.id.buy).getComponent().getClassName());
		// Both taps lead to login instead of the network, so no favourite request is sent.
		assertNull(server.last(ApiConfig.ADD_FAVORITE_URL));
	}

	@Test
	public void favouriteCancelsAndAddsAsTheServerKeepsIt() throws Exception {
		TestSupport.login();
		GroupBuyDetailActivity a = open("1", "102");
		// Offer 102 starts as a favourite of user 1, so the first tap cancels it.
		assertEquals(R.drawable.xing, star(a));
		tapStarAndWait(a, "取消收藏成功");
		BackendServer.Request sent = server.last(ApiConfig.CANCEL_FAVORITE_URL);
		// clientid goes out empty.
		assertEquals("1||102", sent.params.get("userid") + "|" + sent.params.get("clientid") + "|" + sent.params.get("groupbuyid"));
		assertEquals(R.drawable.top_xing, star(a));
		// The server's favourites list follows the taps: it is empty after cancelling and holds
		// 102 again after adding.
		assertEquals(0, server.seed("groupbuy").getJSONArray("favorites").length());
		tapStarAndWait(a, "收藏成功");
		assertEquals(R.drawable.xing, star(a));
		assertEquals("102", server.seed("groupbuy").getJSONArray("favorites").getJSONObject(0).getString("groupbuyid"));
	}

	@Test
	public void favouriteCode0ShowsTheServerMessage() throws Exception {
		TestSupport.login();
		GroupBuyDetailActivity a = open("1", "102");
		JSONArray favorites = server.seed("groupbuy").getJSONArray("favorites");
		// Removing the favourite on the server while the star still shows it makes the cancel
		// answer report failure. The server's message is toasted, the star stays as it was, and
		// the progress dialog is closed.
		favorites.remove(0);
		tapStarAndWait(a, "尚未收藏该团购");
		assertEquals(R.drawable.xing, star(a));
		assertFalse(a.dialog.isShowing());
	}

	@Test
	public void offlineSaysSoAndLeavesNoOverlayOrDialog() throws Exception {
		TestSupport.login();
		GroupBuyDetailActivity a = open("1", "102");
		// Going offline after opening makes the tap fail before sending, leaving the star
		// unchanged and no dialog showing.
		TestSupport.offline();
		tapStarAndWait(a, "网络不可用，请检查网络");
		assertFalse(a.dialog.isShowing());
		assertEquals(R.drawable.xing, star(a));
		ShadowToast.reset();
		open("1", "101");
		assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
		// The last detail request is still the one for 102, so the offline open sent nothing.
		assertEquals("102", server.last(ApiConfig.GROUPBUY_DETAIL_URL).params.get("buyId"));
	}

	@Test
	public void buyWithLoginOpensVoucherWithTheGroupBuy() throws Exception {
		TestSupport.login();
		Intent buy = click(open("1", "101"), R.id.buy);
		assertEquals(UseVoucherActivity.class.getName(), buy.getComponent().getClassName());
		// voucherId and buyId both carry the offer id. isdispatch, deposit and type are read with
		// defaults unequal to the expected values, so a missing extra would fail the check.
		assertEquals("101|双人套餐|98.0|101|0|0.0|1|2", buy.getStringExtra("voucherId") + "|" + buy.getStringExtra("titleStr") + "|"
				+ buy.getStringExtra("priceString") + "|" + buy.getStringExtra("buyId") + "|" + buy.getIntExtra("isdispatch", -1) + "|"
				+ buy.getDoubleExtra("deposit", -1) + "|" + buy.getStringExtra("shopid") + "|" + buy.getIntExtra("type", 0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shopCommentsMapCallShareAndPicturesStartTheirScreens() throws Exception {
		GroupBuyDetailActivity a = open("1", "101");
		assertEquals("1", click(a, R.id.go_shops).getStringExtra("id"));
		assertEquals("101", click(a, R.id.comment).getStringExtra("id"));
		Intent map = click(a, R.id.adr);
		// The map intent's class is reduced to its simple name; flag, shop name, address,
		// coordinates and average price come from the bound shop.
		assertEquals("BaiduMapActivity|2|梨都大酒店|砀山县梨都大道88号|34.442|116.367|85", map.getComponent().getShortClassName().replaceAll(".*\\.", "")
				+ "|" + map.getIntExtra("flag", 0) + "|" + map.getStringExtra("shopname") + "|" + map.getStringExtra("address") + "|"
				+ map.getDoubleExtra("latitude", 0) + "|" + map.getDoubleExtra("longitude", 0) + "|" + map.getStringExtra("avgprice"));
		Intent call = click(a, R.id.lintel);
		assertEquals(Intent.ACTION_CALL + " tel:0557-8012345", call.getAction() + " " + call.getData());
		// Share starts a chooser whose EXTRA_INTENT holds the text, ending with the share page
		// path for type 1 and the offer id.
		Intent share = click(a, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("api_appshare.html?type=1&id=101"));
		Intent header = click(a, R.id.imgheader);
		// The header image passes a MomentsEntity inside the mBundle bundle.
		assertTrue(header.getBundleExtra("mBundle").getSerializable("MomentsEntity") instanceof MomentsEntity);
		Intent combo = click(a, R.id.combo_detail);
		assertEquals(ImageTextShowActivity.class.getName(), combo.getComponent().getClassName());
		// Combos travel as a serialized list of maps, with the combo title and note as separate
		// extras.
		ArrayList<Map<String, String>> combos = (ArrayList<Map<String, String>>) combo.getSerializableExtra("combo");
		assertEquals("双人套餐|套餐内容|以上价格含税", combos.get(0).get("name") + "|" + combo.getStringExtra("combotitle") + "|" + combo.getStringExtra("note"));
	}
}
