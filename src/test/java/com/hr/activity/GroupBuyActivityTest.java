/*
 * Drives the group-buy list screen through its category, area and distance filters, paging,
 * pull-to-refresh, banner and navigation buttons, offline mode and malformed answers. Every test
 * starts from a reset server via setUp and opens the screen with open(), which waits for the
 * loading overlay to go away. Each test then checks both the request the server last received and
 * the fields the activity exposes. act() is how a test waits for a later request: it re-shows the
 * overlay first, so the wait cannot pass on the earlier, already hidden state.
 */
package com.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.hr.TestSupport;
import com.hr.entity.GroupBuy;
import com.hr.util.PreferenceUtil;
import com.zby.suzhou.dangshan.R;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyActivityTest {

	/**
	 * Route name of the list request; sent() reads parameters from the latest call to it.
	 */
	private static final String LIST = "groupbuy_list";
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private GroupBuyActivity open(Intent intent) throws Exception {
		GroupBuyActivity a = Robolectric.buildActivity(GroupBuyActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		return a;
	}

	/** Runs the action and waits for the next answer (finishLoading hides the overlay again). */
	private static void act(GroupBuyActivity a, Runnable action) throws Exception {
		View loading = a.findViewById(R.id.theme_loading_layout);
		// Without this the overlay is still GONE from the previous load, and waitFor would return
		// before the new answer arrives.
		loading.setVisibility(View.VISIBLE);
		action.run();
		TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
	}

	private static String titles(GroupBuyActivity a) {
		return a.groupBuys.stream().map(GroupBuy::getTitle).collect(Collectors.joining(","));
	}

	private static ListView popupList(GroupBuyActivity a, int id) {
		return (ListView) a.filterPopup.getContentView().findViewById(id);
	}

	private static String sent(BackendServer server, String key) {
		// Returns null when the last list request lacked the key.
		return server.last(LIST).param(key, null);
	}

	@Test
	public void opensWithoutCachedTypes_storesThemThenListsAreasAndFirstPage() throws Exception {
		GroupBuyActivity a = open(new Intent().putExtra("titlename", "团购"));
		// With nothing cached, types are fetched with an empty agentid and stored in preferences.
		// Only then are areas (agentid "0") and the first page requested.
		assertEquals("", server.last("shoptype_list").param("agentid", null));
		assertTrue(PreferenceUtil.getString("shoptype", "").contains("休闲娱乐"));
		assertEquals("0", server.last("agent_list").param("agentid", null));
		assertEquals(3, a.areas.size());
		assertEquals("团购", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
		assertEquals("全部分类", a.sortText.getText().toString());
		assertEquals(10, a.groupBuyAdapter.getCount());
		assertEquals("双人套餐", a.groupBuys.get(0).getTitle());
	}

	@Test
	public void opensWithCachedTypes_onTheGivenSecondCategory() throws Exception {
		PreferenceUtil.putString("shoptype", "{\"shoptype\":[{\"catid\":\"1\",\"catname\":\"美食\","
				+ "\"twocats\":[{\"catid\":\"11\",\"catname\":\"中餐\"},{\"catid\":\"12\",\"catname\":\"火锅\"}]}]}");
		GroupBuyActivity a = open(new Intent().putExtra("sort2parentid", "1").putExtra("sort2position", 1));
		// The cached types skip the network. sort2parentid "1" picks category 1 and sort2position
		// 1 picks its second sub-category, whose id "12" goes out as shoptypeid.
		assertNull(server.last("shoptype_list"));
		assertEquals("美食", a.sortText.getText().toString());
		assertEquals("12", sent(server, "shoptypeid"));
		assertEquals("火锅单人自助,火锅双人套餐,烧烤畅吃", titles(a));
	}

	@Test
	public void categoryFilter() throws Exception {
		GroupBuyActivity a = open(new Intent());
		a.sortText.performClick();
		assertTrue(a.filterPopup.isShowing());
		// The tapped tab is highlighted while its popup is open and returns to the hui colour once
		// the popup closes, as checked at the end.
		assertEquals(a.getResources().getColor(R.color.person_stylecolor), a.sortText.getCurrentTextColor());
		// Position 1 in the first list picks a top-level category: the list reloads but the popup
		// stays open for its sub-categories.
		act(a, () -> popupList(a, R.id.list1).performItemClick(null, 1, 1));
		assertEquals(8, a.groupBuys.size());
		assertEquals("美食", a.sortText.getText().toString());
		assertTrue(a.filterPopup.isShowing());
		// Choosing a sub-category sends secondcatid, puts the sub-category's name on the tab and
		// closes the popup.
		act(a, () -> popupList(a, R.id.list2).performItemClick(null, 1, 1));
		assertEquals("12", sent(server, "secondcatid"));
		assertEquals("火锅单人自助,火锅双人套餐,烧烤畅吃", titles(a));
		assertEquals("火锅烧烤", a.sortText.getText().toString());
		assertFalse(a.filterPopup.isShowing());
		assertEquals(a.getResources().getColor(R.color.hui), a.sortText.getCurrentTextColor());
	}

	@Test
	public void areaFilter() throws Exception {
		GroupBuyActivity a = open(new Intent());
		a.areaText.performClick();
		assertEquals(a.getResources().getColor(R.color.person_stylecolor), a.areaText.getCurrentTextColor());
		// Position 2 closes the popup at once and sends its area id. Position 1 below instead
		// keeps the popup open for a second-level choice, which is sent as sqid.
		act(a, () -> popupList(a, R.id.list1).performItemClick(null, 2, 2));
		assertFalse(a.filterPopup.isShowing());
		assertEquals("良梨镇", a.areaText.getText().toString());
		assertEquals("110992", sent(server, "areaid"));
		assertEquals("农家乐一日游,梨园采摘门票,垂钓半日", titles(a));
		a.areaText.performClick();
		act(a, () -> popupList(a, R.id.list1).performItemClick(null, 1, 1));
		assertEquals(10, a.groupBuys.size());
		act(a, () -> popupList(a, R.id.list2).performItemClick(null, 1, 1));
		assertEquals("1", sent(server, "sqid"));
		assertEquals("人民路商圈", a.areaText.getText().toString());
		// No offer matches that second-level area, so the list empties.
		assertEquals(0, a.groupBuys.size());
	}

	@Test
	public void distanceOrder_sendsStoredCoordinates() throws Exception {
		PreferenceUtil.putString("lat", "34.47");
		PreferenceUtil.putString("lon", "116.3");
		GroupBuyActivity a = open(new Intent());
		a.distanceText.performClick();
		assertTrue(a.filterPopup.isShowing());
		assertEquals("默认排序", a.distanceText.getText().toString());
		// Distance order sends ordercol "1" together with the coordinates stored in preferences
		// under lat and lon.
		act(a, () -> a.orderListView.performItemClick(null, 1, 1));
		assertEquals("1", sent(server, "ordercol"));
		assertEquals("34.47", sent(server, "latitude"));
		assertEquals("116.3", sent(server, "longitude"));
		assertEquals("离我最近", a.distanceText.getText().toString());
		assertTrue(titles(a).startsWith("农家乐一日游,梨园采摘门票,垂钓半日,"));
		assertEquals("0.0km", a.groupBuys.get(0).getDistance());
	}

	@Test
	public void loadMoreAppendsNextPage_pullRefreshListsFirstPageAgain() throws Exception {
		GroupBuyActivity a = open(new Intent());
		ListAdapter adapter = a.groupListView.getAdapter();
		// The footer is the last adapter entry, and its first child is the load-more control,
		// visible after the first page.
		View footer = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, a.groupListView)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		act(a, footer::performClick);
		assertEquals("2", sent(server, "pageNo"));
		// Page 2 adds three offers to the ten already shown, giving 13.
		assertEquals(13, a.groupBuys.size());
		act(a, () -> {
			// A drag at x 100 from y 50 to 400 is a 350-pixel pull. It triggers a refresh that
			// reloads page 1 and replaces the rows, bringing the count back to 10.
			for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 60 },
					{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
				a.groupListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
			}
		});
		assertEquals("1", sent(server, "pageNo"));
		assertEquals(10, a.groupBuys.size());
	}

	@Test
	public void rowAndBannerOpenDetail_closeRemovesBanner() throws Exception {
		GroupBuyActivity a = open(new Intent());
		// Two header views precede the rows, so data row n sits at adapter position n + 2.
		int first = a.groupListView.getHeaderViewsCount();
		assertEquals(2, first);
		// Position first + 2 is the third offer, which opens detail with shopid "1" and buyId
		// "103".
		a.groupListView.performItemClick(null, first + 2, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("com.hr.activity.GroupBuyDetailActivity", detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("shopid"));
		assertEquals("103", detail.getStringExtra("buyId"));
		a.bannerView.performClick();
		detail = shadowOf(a).getNextStartedActivity();
		assertEquals("2", detail.getStringExtra("shopid"));
		assertEquals("109", detail.getStringExtra("buyId"));
		a.closeButton.performClick();
		// The header count is read after a refresh has run; one header remains once the banner is
		// closed.
		act(a, () -> new GroupBuyRefreshListener(a).onRefresh());
		assertEquals(1, a.groupListView.getHeaderViewsCount());
	}

	@Test
	public void searchOpensSearchScreen_homeFinishes() throws Exception {
		GroupBuyActivity a = open(new Intent());
		// The view with id share opens the search screen.
		a.findViewById(R.id.share).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.gohome_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offline_sendsNothingAndEveryRequestSaysSo() throws Exception {
		// Going offline before opening means no request is sent at all; with no cached types, the
		// screen only toasts the failure.
		TestSupport.offline();
		open(new Intent());
		assertNull(server.last("shoptype_list"));
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// A cached empty type list gets past the type step, so the refresh below shows that area
		// and list loading report the failure as well.
		PreferenceUtil.putString("shoptype", "{\"shoptype\":[]}");
		GroupBuyActivity a = open(new Intent());
		// Clearing toasts first proves the message comes from the refresh and not from opening.
		ShadowToast.reset();
		act(a, () -> new GroupBuyRefreshListener(a).onRefresh());
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("agent_list"));
		assertNull(server.last(LIST));
	}

	@Test
	public void badAnswers_showFailureOrEmptyList_badCacheIsSkipped() throws Exception {
		// A non-JSON answer for types shows the failure toast, caches nothing and stops before the
		// area request.
		server.route("shoptype_list", r -> "oops");
		GroupBuyActivity a = open(new Intent());
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("", PreferenceUtil.getString("shoptype", ""));
		assertNull(server.last("agent_list"));

		// An unparsable cache is ignored: the tab keeps its default label and the list is
		// requested with shoptypeid "-1".
		PreferenceUtil.putString("shoptype", "{bad");
		a = open(new Intent());
		assertEquals("全部分类", a.sortText.getText().toString());
		assertEquals("-1", sent(server, "shoptypeid"));
		assertEquals(10, a.groupBuys.size());

		server.route(LIST, r -> "{\"groupbuys\":[]}");
		a = open(new Intent());
		// groupBuyAdapter counts offers only, so an empty answer gives zero.
		assertEquals(0, a.groupBuyAdapter.getCount());
	}
}
