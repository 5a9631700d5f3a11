package com.hr.activity.personal.nailart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.hr.TestSupport;
import com.hr.activity.ImageTextShowActivity;
import com.hr.activity.LoginActivity;
import com.hr.activity.mypersonal.NailArtCommentListActivity;
import com.hr.entity.OrderEnty;
import com.hr.entity.personaltailor.Address;
import com.hr.entity.personaltailor.Artificer;
import com.hr.util.PreferenceUtil;
import com.zby.suzhou.dangshan.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

	static final String ENTY = "{username:'小李',phoneNum:'139',address:'文化路1号',serverAddress:'砀山县城',time:'2026-12-21 10:00',lat:'34.1',lon:'116.2'}";
	public static final String ADDRESS = "{realname:'小王',mobile:'138',address:'人民路12号',serverAddress:'砀山县城',lat:'34.43',lon:'116.35'}";
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private WorksDetailActivity open(String projectId, String enty) throws Exception {
		Intent intent = new Intent().putExtra("projectid", projectId);
		if (enty != null) {
			intent.putExtra("OrderEnty", new Gson().fromJson(enty, OrderEnty.class));
		}
		WorksDetailActivity a = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.loadingLayout.getVisibility() == View.GONE);
		return a;
	}

	public static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static int star(android.app.Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.favirate)).getDrawable()).getCreatedFromResId();
	}

	public static void toast(String text) throws Exception {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void opensAndShowsTheWork() throws Exception {
		server.seed("tailor").getJSONArray("projects").getJSONObject(0).put("intro", "");
		WorksDetailActivity a = open("1", null);
		assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
		assertNull(server.last("personaltailor/orderAvailableServiceTime"));

		TestSupport.login();
		a = open("1", ENTY);
		String[] shown = { "￥88.00", "12人做过", "45分钟", "2人起", "保持:7天", "李娜", "高级美甲师", "均价：￥90.00",
				"4.8", "4.9", "5.0", "120", "砀山县城、薛楼", "顾客评价(36)", "￥88.00", "2", "90分钟", "￥176.00", "文化路1号",
				"2026-12-21 10:00" };
		int[] ids = { R.id.price, R.id.didnumber, R.id.payedtime, R.id.personnumber, R.id.keep, R.id.username, R.id.grade,
				R.id.curprice, R.id.major, R.id.communication, R.id.time_keeping, R.id.tv_nail_num, R.id.serverscope,
				R.id.comment, R.id.unitprice, R.id.number, R.id.totalservicetime, R.id.totalprice, R.id.address,
				R.id.subscribetime };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(a, ids[i]));
		}
		assertEquals(R.drawable.top_xing, star(a));
		WorksDetailActivity b = a;
		TestSupport.waitFor(() -> b.timeSlotResponse != null);
	}

	@Test
	public void countChangesTotalsAndStopsAtTheMinimum() throws Exception {
		WorksDetailActivity a = open("1", null);
		click(a, R.id.add);
		click(a, R.id.add);
		assertEquals("4", text(a, R.id.number));
		assertEquals("180分钟", text(a, R.id.totalservicetime));
		assertEquals("￥352.00", text(a, R.id.totalprice));
		for (int i = 0; i < 3; i++) {
			click(a, R.id.sub);
		}
		assertEquals("2", text(a, R.id.number));
		assertEquals("￥176.00", text(a, R.id.totalprice));
	}

	@Test
	public void everyActionNeedsLoginAndTheStarFollowsTheServer() throws Exception {
		WorksDetailActivity a = open("1", null);
		ShadowActivity shadow = shadowOf(a);
		for (int id : new int[] { R.id.favirate, R.id.stime_layout, R.id.saddr_layout, 0 }) {
			if (id == 0) {
				a.submitOrder(null);
			} else {
				click(a, id);
			}
			Intent login = shadow.getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("no", login.getStringExtra("type"));
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
		TestSupport.login();
		click(a, R.id.favirate);
		toast("收藏成功");
		assertEquals(R.drawable.xing, star(a));
		assertEquals("1", server.seed("tailor").getJSONArray("favorites").getJSONObject(1).getString("projectId"));
		click(a, R.id.favirate);
		toast("已取消收藏");
		assertEquals(R.drawable.top_xing, star(a));
	}

	@Test
	public void serviceTimePopupShowsFourDaysWithFreeAndTakenSlots() throws Exception {
		String today = LocalDate.now().toString();
		server.seed("tailor").getJSONArray("orders")
				.put(new JSONObject().put("industryId", "1").put("serviceTimeStr", today + " 10:00"));
		WorksDetailActivity a = open("1", null);
		TestSupport.login();
		click(a, R.id.stime_layout);
		TestSupport.waitFor(() -> a.timePopup != null && a.timePopup.isShowing());
		View popup = a.timePopup.getContentView();
		assertEquals(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM月dd日")),
				((TextView) popup.findViewById(R.id.time4)).getText().toString());
		GridView grid = popup.findViewById(R.id.gridView1);
		TextView free = (TextView) grid.getAdapter().getView(0, null, grid);
		TextView taken = (TextView) grid.getAdapter().getView(1, null, grid);
		assertEquals("09:00", free.getText().toString());
		assertTrue(free.getCurrentTextColor() != taken.getCurrentTextColor());
		popup.findViewById(R.id.time2).performClick();
		assertEquals(LocalDate.now().plusDays(1) + " 09:00", a.serviceTimes.get(0).getServiceTime());
		popup.findViewById(R.id.time1).performClick();
		grid.performItemClick(null, 1, 1);
		assertEquals("不可预约!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.timePopup.isShowing());
		grid.performItemClick(null, 0, 0);
		assertEquals(today + " 09:00", text(a, R.id.subscribetime));
		assertFalse(a.timePopup.isShowing());
	}

	@Test
	public void addressOpensSelectOrAddAndTakesTheResult() throws Exception {
		TestSupport.login();
		WorksDetailActivity a = open("1", null);
		click(a, R.id.saddr_layout);
		TestSupport.waitFor(() -> a.addressIndex == 2);
		ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SelectAddressActivity.class.getName(), select.intent.getComponent().getClassName());
		assertEquals(-1, select.intent.getIntExtra("flagPosition", 0));
		assertEquals(200, select.requestCode);
		Intent data = new Intent().putExtra("data", new Gson().fromJson(ADDRESS, Address.class));
		shadowOf(a).receiveResult(select.intent, android.app.Activity.RESULT_OK, data);
		assertEquals("", text(a, R.id.address));
		shadowOf(a).receiveResult(select.intent, 200, data);
		assertEquals("人民路12号", text(a, R.id.address));

		PreferenceUtil.putString("userid", "2");
		WorksDetailActivity b = open("1", null);
		click(b, R.id.saddr_layout);
		TestSupport.waitFor(() -> b.addressIndex == 0);
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(b).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void submitChecksTimeThenAddressAndSendsTheOrder() throws Exception {
		TestSupport.login();
		WorksDetailActivity a = open("1", null);
		a.submitOrder(null);
		assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.subscribetime)).setText("2026-12-20 10:00");
		a.submitOrder(null);
		assertEquals("请选择预约地址！", ShadowToast.getTextOfLatestToast());
		a.onActivityResult(200, 200, new Intent().putExtra("data", new Gson().fromJson(ADDRESS, Address.class)));
		click(a, R.id.add);
		a.submitOrder(null);
		toast("预约成功");
		assertFalse(a.progressDialog.isShowing());
		BackendServer.Request sent = server.last("personaltailor/orderGenerate");
		assertEquals("{agentId=102, areaId=110991, artificerId=7, cityId=11099, industryCategoryId=31, industryId=1, "
				+ "projectId=1, projectNumber=3, provinceId=12, serviceTimeStr=2026-12-20 10:00, token=token-1, "
				+ "userAddress=人民路12号,砀山县城, userLatitude=34.43, userLongitude=116.35, userName=小王, userPhone=138}",
				new TreeMap<>(sent.params).toString());
		a.submitOrder(null);
		toast("该时间已被预约");

		WorksDetailActivity b = open("1", ENTY);
		b.submitOrder(null);
		toast("预约成功");
		sent = server.last("personaltailor/orderGenerate");
		assertEquals("34.1", sent.params.get("userLatitude"));
		assertEquals("116.2", sent.params.get("userLongitude"));
		assertEquals("文化路1号,砀山县城", sent.params.get("userAddress"));
	}

	@Test
	public void commentsArtificerShareBannerHomeAndBack() throws Exception {
		WorksDetailActivity a = open("1", null);
		ShadowActivity shadow = shadowOf(a);
		click(a, R.id.comment_layout);
		Intent comments = shadow.getNextStartedActivity();
		assertEquals(NailArtCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("{\"id\":0,\"artificerId\":7,\"detailsList\":[{\"id\":1,\"projectId\":1}]}",
				new Gson().toJson(comments.getSerializableExtra("data")));
		click(a, R.id.user_layout);
		assertEquals("李娜", ((Artificer) shadow.getNextStartedActivity().getSerializableExtra("data")).getRealname());
		click(a, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
		a.bannerFlipper.getChildAt(0).performClick();
		Intent pictures = shadow.getNextStartedActivity();
		assertEquals(ImageTextShowActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(a.bannerUrls, pictures.getStringArrayListExtra("imgs"));
		click(a, R.id.gohome_btn);
		assertEquals(20, shadow.getResultCode());
		assertTrue(a.isFinishing());

		WorksDetailActivity b = open("1", null);
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(20, shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}

	@Test
	public void offlineErrorAndMalformedAnswers() throws Exception {
		WorksDetailActivity a = open("99", null);
		assertEquals("项目不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.price));
		server.route("personaltailor/searchProjectDetails", r -> "oops");
		open("1", null);
		assertEquals("获取失败！", ShadowToast.getTextOfLatestToast());
		server.route("personaltailor/searchProjectDetails", r -> {
			throw new IllegalStateException();
		});
		open("1", null);
		assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

		server.reset();
		TestSupport.offline();
		WorksDetailActivity b = Robolectric.buildActivity(WorksDetailActivity.class,
				new Intent().putExtra("projectid", "1")).setup().get();
		assertEquals(View.VISIBLE, b.loadingLayout.getVisibility());
		assertNull(server.last("personaltailor/searchProjectDetails"));
	}
}
