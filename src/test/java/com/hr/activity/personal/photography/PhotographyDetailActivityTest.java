package com.hr.activity.personal.photography;

import static com.hr.activity.personal.nailart.WorksDetailActivityTest.ADDRESS;
import static com.hr.activity.personal.nailart.WorksDetailActivityTest.click;
import static com.hr.activity.personal.nailart.WorksDetailActivityTest.star;
import static com.hr.activity.personal.nailart.WorksDetailActivityTest.text;
import static com.hr.activity.personal.nailart.WorksDetailActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.hr.TestSupport;
import com.hr.activity.ImageTextShowActivity;
import com.hr.activity.LoginActivity;
import com.hr.activity.mypersonal.NailArtCommentListActivity;
import com.hr.activity.personal.nailart.SelectAddressActivity;
import com.hr.entity.personaltailor.Address;
import com.hr.entity.personaltailor.Artificer;
import com.zby.suzhou.dangshan.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotographyDetailActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private PhotographyDetailActivity open(String projectId) throws Exception {
		PhotographyDetailActivity a = Robolectric.buildActivity(PhotographyDetailActivity.class,
				new Intent().putExtra("projectid", projectId)).setup().get();
		TestSupport.waitFor(() -> a.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void opensAndFillsTheWork() throws Exception {
		TestSupport.login();
		PhotographyDetailActivity a = open("2");
		assertEquals(2, a.viewFlipper.getChildCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.list_line_pageControl).getVisibility());
		String[] shown = { "￥599.00", "￥899.00", "5", "梨花季外景拍摄", "3.0小时", "梨园外景写真", "30张", "张伟", "资深摄影师",
				"均价：￥650.00", "58", "砀山县城、良梨镇、葛集", "顾客评价(21)", "含服装两套、化妆造型", "请提前一天预约", "15张", "30张" };
		int[] ids = { R.id.price, R.id.oldprice, R.id.payed, R.id.info, R.id.payedtime, R.id.shopname, R.id.picnumber,
				R.id.username, R.id.grade, R.id.curprice, R.id.tv_nail_num, R.id.serverscope, R.id.comment,
				R.id.project_info, R.id.xuzhi, R.id.perfect_picnumber, R.id.negative };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(a, ids[i]));
		}
		assertTrue((((TextView) a.findViewById(R.id.oldprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(R.drawable.xing, star(a));

		JSONObject project = server.seed("tailor").getJSONArray("projects").getJSONObject(1);
		project.put("serviceTime", 2880).put("intro", "");
		a = open("2");
		assertEquals("2.0天", text(a, R.id.payedtime));
		assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
	}

	@Test
	public void loginIsNeededAndTheStarFollowsTheServer() throws Exception {
		PhotographyDetailActivity a = open("2");
		assertEquals(R.drawable.top_xing, star(a));
		for (int id : new int[] { R.id.favirate, R.id.stime_layout, 0 }) {
			if (id == 0) {
				a.submitOrder(null);
			} else {
				click(a, id);
			}
			Intent login = shadowOf(a).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
		TestSupport.login();
		click(a, R.id.favirate);
		toast("收藏成功");
		assertEquals(R.drawable.xing, star(a));
		click(a, R.id.favirate);
		toast("已取消收藏");
		assertEquals(R.drawable.top_xing, star(a));
		assertEquals(0, server.seed("tailor").getJSONArray("favorites").length());
	}

	@Test
	public void serviceTimePopupTakesOnlyFreeSlots() throws Exception {
		String today = LocalDate.now().toString();
		server.seed("tailor").getJSONArray("orders")
				.put(new JSONObject().put("industryId", "1").put("serviceTimeStr", today + " 09:00"));
		PhotographyDetailActivity a = open("2");
		TestSupport.login();
		click(a, R.id.stime_layout);
		TestSupport.waitFor(() -> a.timePopup != null && a.timePopup.isShowing());
		assertEquals("1", server.last("personaltailor/orderAvailableServiceTime").params.get("industryId"));
		View popup = a.timePopup.getContentView();
		popup.findViewById(R.id.time3).performClick();
		assertEquals(LocalDate.now().plusDays(2) + " 09:00", a.serviceTimes.get(0).getServiceTime());
		popup.findViewById(R.id.time1).performClick();
		GridView grid = popup.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		assertEquals("不可预约!", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 1, 1);
		assertEquals(today + " 10:00", text(a, R.id.subscribetime));
		assertFalse(a.timePopup.isShowing());
	}

	@Test
	public void addressAndSubmitOrder() throws Exception {
		TestSupport.login();
		PhotographyDetailActivity a = open("2");
		click(a, R.id.saddr_layout);
		ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SelectAddressActivity.class.getName(), select.intent.getComponent().getClassName());
		assertEquals(-1, select.intent.getIntExtra("flagPosition", 0));
		assertEquals(200, select.requestCode);

		a.submitOrder(null);
		assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.subscribetime)).setText("2026-12-20 10:00");
		a.submitOrder(null);
		assertEquals("请选择预约地址！", ShadowToast.getTextOfLatestToast());
		shadowOf(a).receiveResult(select.intent, 200,
				new Intent().putExtra("data", new Gson().fromJson(ADDRESS, Address.class)));
		assertEquals("人民路12号", text(a, R.id.address));
		a.submitOrder(null);
		toast("预约成功");
		assertFalse(a.progressDialog.isShowing());
		BackendServer.Request sent = server.last("personaltailor/orderGenerate");
		assertEquals("{agentId=103, areaId=110992, artificerId=8, cityId=11099, industryCategoryId=41, industryId=1, "
				+ "projectId=2, projectNumber=1, provinceId=12, serviceTimeStr=2026-12-20 10:00, token=token-1, "
				+ "userAddress=人民路12号,砀山县城, userLatitude=34.43, userLongitude=116.35, userName=小王, userPhone=138}",
				new java.util.TreeMap<>(sent.params).toString());
	}

	@Test
	public void commentsArtificerShareSlidesHomeAndBack() throws Exception {
		PhotographyDetailActivity a = open("2");
		ShadowActivity shadow = shadowOf(a);
		click(a, R.id.comment_layout);
		Intent comments = shadow.getNextStartedActivity();
		assertEquals(NailArtCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("{\"id\":0,\"artificerId\":8,\"detailsList\":[{\"projectId\":2}]}",
				new Gson().toJson(comments.getSerializableExtra("data")));
		click(a, R.id.user_layout);
		assertEquals("张伟", ((Artificer) shadow.getNextStartedActivity().getSerializableExtra("data")).getRealname());
		click(a, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

		a.viewFlipper.getChildAt(0).performClick();
		Intent pictures = shadow.getNextStartedActivity();
		assertEquals(ImageTextShowActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(2, pictures.getStringArrayListExtra("imgs").size());
		assertEquals(Arrays.asList("梨花树下", "果园小路"), pictures.getStringArrayListExtra("imgNotes"));

		fling(a, 400, 100);
		assertEquals(1, a.currentPage);
		assertEquals(1, a.viewFlipper.getDisplayedChild());
		fling(a, 100, 400);
		assertEquals(0, a.currentPage);
		fling(a, 200, 150);
		assertEquals(0, a.viewFlipper.getDisplayedChild());

		click(a, R.id.gohome_btn);
		assertEquals(20, shadow.getResultCode());
		assertTrue(a.isFinishing());
		PhotographyDetailActivity b = open("2");
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(20, shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}

	private static void fling(PhotographyDetailActivity a, float from, float to) {
		View.OnTouchListener touch = shadowOf(a.viewFlipper).getOnTouchListener();
		long t = android.os.SystemClock.uptimeMillis();
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void offlineUnknownProjectAndFailedTimeLoad() throws Exception {
		PhotographyDetailActivity a = open("99");
		assertEquals("项目不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.price));
		TestSupport.login();
		server.route("personaltailor/orderAvailableServiceTime", r -> "{\"code\":500,\"message\":\"服务繁忙\"}");
		click(a, R.id.stime_layout);
		toast("服务繁忙");
		assertNull(a.timePopup);

		TestSupport.offline();
		PhotographyDetailActivity b = Robolectric.buildActivity(PhotographyDetailActivity.class,
				new Intent().putExtra("projectid", "2")).setup().get();
		assertEquals(View.VISIBLE, b.findViewById(R.id.theme_loading_layout).getVisibility());
		assertEquals("99", server.last("personaltailor/searchProjectDetails").params.get("projectId"));
	}
}
