package com.hr.activity.personal.nailart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.hr.activity.personal.nailart.WorksDetailHandler.NO_NETWORK;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.hr.entity.personaltailor.ServiceTime;
import com.hr.util.PreferenceUtil;
import com.zby.suzhou.dangshan.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorksDetailActivityTest {

	static final String ENTY = "{address:'文化路1号',time:'2026-12-21 10:00',lat:'34.1',lon:'116.2'}";
	public static final Intent ADDRESS = new Intent().putExtra("data", new Gson().fromJson(
			"{realname:'小王',mobile:'138',address:'人民路12号',serverAddress:'砀山县城',lat:'34.43',lon:'116.35'}", Address.class));
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	public static <T extends Activity> T open(Class<T> type, String projectId, String enty) throws Exception {
		Intent intent = new Intent().putExtra("projectid", projectId);
		if (enty != null) {
			intent.putExtra("OrderEnty", new Gson().fromJson(enty, OrderEnty.class));
		}
		T a = Robolectric.buildActivity(type, intent).setup().get();
		TestSupport.waitFor(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		return a;
	}

	private static WorksDetailActivity works(String enty) throws Exception {
		return open(WorksDetailActivity.class, "1", enty);
	}

	public static String text(Activity a, int... ids) {
		String s = "";
		for (int id : ids) {
			s += "|" + ((TextView) a.findViewById(id)).getText();
		}
		return s.substring(1);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static int star(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.favirate)).getDrawable()).getCreatedFromResId();
	}

	public static void toast(String text) throws Exception {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The layout's button with android:onClick="submitOrder". */
	public static void submit(Activity a) {
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
	}

	/** Each tap (0 = submit) opens the login screen. */
	public static void needsLogin(Activity a, int... ids) {
		for (int id : ids) {
			if (id == 0) {
				submit(a);
			} else {
				click(a, id);
			}
			Intent login = shadowOf(a).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
	}

	/** Comments, artificer, share, picture, then home and back give 20. */
	public static void otherScreens(Activity a, String order, String artificer, View picture) throws Exception {
		click(a, R.id.comment_layout);
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(NailArtCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(order, new Gson().toJson(comments.getSerializableExtra("data")));
		click(a, R.id.user_layout);
		assertEquals(artificer, ((Artificer) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).getRealname());
		click(a, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		picture.performClick();
		assertEquals(ImageTextShowActivity.class.getName(),
				shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
		click(a, R.id.gohome_btn);
		assertEquals(20, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		Activity b = open(a.getClass(), a.getIntent().getStringExtra("projectid"), null);
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(20, shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}

	/** Today's 10:00 taken, logs in and picks a time: tabs switch days, taken keeps the popup, free fills. */
	public static GridView picksTime(Activity a, BackendServer server, Supplier<PopupWindow> popup) throws Exception {
		server.seed("tailor").getJSONArray("orders")
				.put(new JSONObject().put("industryId", "1").put("serviceTimeStr", LocalDate.now() + " 10:00"));
		TestSupport.login();
		click(a, R.id.stime_layout);
		TestSupport.waitFor(() -> popup.get() != null && popup.get().isShowing());
		View v = popup.get().getContentView();
		assertEquals(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM月dd日")),
				((TextView) v.findViewById(R.id.time4)).getText().toString());
		GridView grid = v.findViewById(R.id.gridView1);
		v.findViewById(R.id.time3).performClick();
		assertEquals(LocalDate.now().plusDays(2) + " 09:00", ((ServiceTime) grid.getAdapter().getItem(0)).getServiceTime());
		v.findViewById(R.id.time1).performClick();
		grid.performItemClick(null, 1, 1);
		assertEquals("不可预约!", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.get().isShowing());
		grid.performItemClick(null, 0, 0);
		assertEquals(LocalDate.now() + " 09:00", text(a, R.id.subscribetime));
		assertFalse(popup.get().isShowing());
		return grid;
	}

	/** Time, then address are checked; the order is sent and its answer shown. Returns the fields sent. */
	public static String orders(Activity a, BackendServer server, Runnable address) throws Exception {
		submit(a);
		assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.subscribetime)).setText("2026-12-20 10:00");
		submit(a);
		assertEquals("请选择预约地址！", ShadowToast.getTextOfLatestToast());
		address.run();
		submit(a);
		toast("预约成功");
		return new TreeMap<>(server.last("personaltailor/orderGenerate").params).toString();
	}

	/** Offline the details are not requested: the user is told, the overlay goes, the comment row waits for them. */
	public static Activity saysOffline(BackendServer server, Class<? extends Activity> type) throws Exception {
		server.reset();
		TestSupport.offline();
		Activity a = open(type, "1", null);
		assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
		assertNull(server.last("personaltailor/searchProjectDetails"));
		click(a, R.id.comment_layout);
		assertNull(shadowOf(a).getNextStartedActivity());
		return a;
	}

	@Test
	public void opensShowsTheWorkAndCountsPersons() throws Exception {
		server.seed("tailor").getJSONArray("projects").getJSONObject(0).put("intro", "");
		WorksDetailActivity a = works(null);
		assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
		assertNull(server.last("personaltailor/orderAvailableServiceTime"));

		TestSupport.login();
		WorksDetailActivity b = works(ENTY);
		assertEquals("￥88.00|12人做过|45分钟|2人起|保持:7天|李娜|高级美甲师|均价：￥90.00|4.8|4.9|5.0|120|砀山县城、薛楼|顾客评价(36)"
				+ "|￥88.00|2|90分钟|￥176.00|文化路1号|2026-12-21 10:00", text(b, R.id.price, R.id.didnumber,
				R.id.payedtime, R.id.personnumber, R.id.keep, R.id.username, R.id.grade, R.id.curprice, R.id.major,
				R.id.communication, R.id.time_keeping, R.id.tv_nail_num, R.id.serverscope, R.id.comment, R.id.unitprice,
				R.id.number, R.id.totalservicetime, R.id.totalprice, R.id.address, R.id.subscribetime));
		assertEquals(R.drawable.top_xing, star(b));
		TestSupport.waitFor(() -> b.timeSlotResponse != null);

		click(b, R.id.add);
		click(b, R.id.add);
		assertEquals("4|180分钟|￥352.00", text(b, R.id.number, R.id.totalservicetime, R.id.totalprice));
		for (int i = 0; i < 3; i++) {
			click(b, R.id.sub);
		}
		assertEquals("2|90分钟|￥176.00", text(b, R.id.number, R.id.totalservicetime, R.id.totalprice));
	}

	@Test
	public void loginIsNeededAndTheStarFollowsTheServer() throws Exception {
		WorksDetailActivity a = works(null);
		needsLogin(a, R.id.favirate, R.id.stime_layout, R.id.saddr_layout, 0);
		TestSupport.login();
		click(a, R.id.favirate);
		toast("收藏成功");
		assertEquals(R.drawable.xing, star(a));
		click(a, R.id.favirate);
		toast("已取消收藏");
		assertEquals(R.drawable.top_xing, star(a));
	}

	@Test
	public void serviceTimePopupShowsFourDaysWithFreeAndTakenSlots() throws Exception {
		WorksDetailActivity a = works(null);
		GridView grid = picksTime(a, server, () -> a.timePopup);
		assertNotEquals(((TextView) grid.getAdapter().getView(0, null, grid)).getCurrentTextColor(),
				((TextView) grid.getAdapter().getView(1, null, grid)).getCurrentTextColor());
		click(a, R.id.stime_layout);
		a.timePopup.getContentView().findViewById(R.id.time3).performClick();
		a.timePopup.dismiss();
		click(a, R.id.stime_layout);
		((GridView) a.timePopup.getContentView().findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		assertTrue(a.timePopup.isShowing());
		assertEquals(LocalDate.now() + " 09:00", text(a, R.id.subscribetime));
	}

	@Test
	public void addressOpensSelectOrAddAndTakesTheResult() throws Exception {
		TestSupport.login();
		WorksDetailActivity a = works(null);
		click(a, R.id.saddr_layout);
		TestSupport.waitFor(() -> a.addressIndex == 2);
		Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SelectAddressActivity.class.getName(), select.getComponent().getClassName());
		assertEquals(-1, select.getIntExtra("flagPosition", 0));
		shadowOf(a).receiveResult(select, Activity.RESULT_OK, ADDRESS);
		assertEquals("", text(a, R.id.address));
		shadowOf(a).receiveResult(select, 200, ADDRESS);
		assertEquals("人民路12号", text(a, R.id.address));

		PreferenceUtil.putString("userid", "2");
		WorksDetailActivity b = works(null);
		click(b, R.id.saddr_layout);
		TestSupport.waitFor(() -> b.addressIndex == 0);
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(b).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void submitChecksTimeThenAddressAndSendsTheOrder() throws Exception {
		TestSupport.login();
		WorksDetailActivity a = works(null);
		click(a, R.id.add);
		assertEquals("{agentId=102, areaId=110991, artificerId=7, cityId=11099, industryCategoryId=31, industryId=1, "
				+ "projectId=1, projectNumber=3, provinceId=12, serviceTimeStr=2026-12-20 10:00, token=token-1, "
				+ "userAddress=人民路12号,砀山县城, userLatitude=34.43, userLongitude=116.35, userName=小王, userPhone=138}",
				orders(a, server, () -> a.onActivityResult(200, 200, ADDRESS)));
		assertFalse(a.progressDialog.isShowing());
		submit(a);
		toast("该时间已被预约");

		submit(works(ENTY));
		toast("预约成功");
		BackendServer.Request sent = server.last("personaltailor/orderGenerate");
		assertEquals("34.1|116.2", sent.params.get("userLatitude") + "|" + sent.params.get("userLongitude"));
	}

	@Test
	public void leavingStopsTheBannerTimer() {
		WorksDetailActivity a = Robolectric.buildActivity(WorksDetailActivity.class).setup().destroy().get();
		assertThrows(IllegalStateException.class, () -> a.bannerTimer.schedule(a.new BannerTask(), 1));
	}

	@Test
	public void commentsArtificerShareBannerHomeAndBack() throws Exception {
		WorksDetailActivity a = works(null);
		otherScreens(a, "{\"id\":0,\"artificerId\":7,\"detailsList\":[{\"id\":1,\"projectId\":1}]}", "李娜",
				a.bannerFlipper.getChildAt(0));
		assertEquals("{\"imgs\":" + new Gson().toJson(a.bannerUrls) + "}", new Gson().toJson(shadowOf(a)
				.getNextStartedActivity().getBundleExtra("mBundle").getSerializable("MomentsEntity")));
	}

	@Test
	public void errorAnswersAndOffline() throws Exception {
		WorksDetailActivity a = open(WorksDetailActivity.class, "99", null);
		assertEquals("项目不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.price));
		server.route("personaltailor/searchProjectDetails", r -> "oops");
		works(null);
		assertEquals("获取失败！", ShadowToast.getTextOfLatestToast());

		Activity offline = saysOffline(server, WorksDetailActivity.class);
		click(offline, R.id.add);
		assertEquals("", text(offline, R.id.number));
	}
}
