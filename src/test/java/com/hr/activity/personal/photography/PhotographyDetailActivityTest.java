package com.hr.activity.personal.photography;

import static com.hr.activity.personal.nailart.WorksDetailActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.hr.TestSupport;
import com.hr.activity.personal.nailart.SelectAddressActivity;
import com.zby.suzhou.dangshan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotographyDetailActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	private static PhotographyDetailActivity photo(String projectId) throws Exception {
		return open(PhotographyDetailActivity.class, projectId, null);
	}

	@Test
	public void opensAndFillsTheWork() throws Exception {
		TestSupport.login();
		PhotographyDetailActivity a = photo("2");
		assertEquals(2, a.viewFlipper.getChildCount());
		assertEquals("￥599.00|￥899.00|5|梨花季外景拍摄|3.0小时|梨园外景写真|30张|张伟|资深摄影师|均价：￥650.00|58|砀山县城、良梨镇、葛集"
				+ "|顾客评价(21)|含服装两套、化妆造型|请提前一天预约|15张|30张", text(a, R.id.price, R.id.oldprice, R.id.payed,
				R.id.info, R.id.payedtime, R.id.shopname, R.id.picnumber, R.id.username, R.id.grade, R.id.curprice,
				R.id.tv_nail_num, R.id.serverscope, R.id.comment, R.id.project_info, R.id.xuzhi, R.id.perfect_picnumber,
				R.id.negative));
		assertTrue((((TextView) a.findViewById(R.id.oldprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(R.drawable.xing, star(a));

		server.seed("tailor").getJSONArray("projects").getJSONObject(1).put("serviceTime", 2880).put("intro", "");
		a = photo("2");
		assertEquals("2.0天", text(a, R.id.payedtime));
		assertEquals(View.GONE, a.findViewById(R.id.info).getVisibility());
	}

	@Test
	public void loginIsNeededAndTheStarFollowsTheServer() throws Exception {
		PhotographyDetailActivity a = photo("2");
		assertEquals(R.drawable.top_xing, star(a));
		needsLogin(a, R.id.favirate, R.id.stime_layout, 0);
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
		PhotographyDetailActivity a = photo("2");
		picksTime(a, server, () -> a.timePopup);
		assertEquals("1", server.last("personaltailor/orderAvailableServiceTime").params.get("industryId"));
	}

	@Test
	public void addressAndSubmitOrder() throws Exception {
		TestSupport.login();
		PhotographyDetailActivity a = photo("2");
		click(a, R.id.saddr_layout);
		Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SelectAddressActivity.class.getName(), select.getComponent().getClassName());
		assertEquals(-1, select.getIntExtra("flagPosition", 0));
		assertEquals("{agentId=103, areaId=110992, artificerId=8, cityId=11099, industryCategoryId=41, industryId=1, "
				+ "projectId=2, projectNumber=1, provinceId=12, serviceTimeStr=2026-12-20 10:00, token=token-1, "
				+ "userAddress=人民路12号,砀山县城, userLatitude=34.43, userLongitude=116.35, userName=小王, userPhone=138}",
				orders(a, server, () -> shadowOf(a).receiveResult(select, 200, ADDRESS)));
		assertEquals("人民路12号", text(a, R.id.address));
	}

	@Test
	public void leavingStopsTheSlideTimer() {
		PhotographyDetailActivity a = Robolectric.buildActivity(PhotographyDetailActivity.class).setup().destroy().get();
		assertThrows(IllegalStateException.class, () -> a.timer.schedule(a.new SlideTask(), 1));
	}

	@Test
	public void commentsArtificerShareSlidesHomeAndBack() throws Exception {
		PhotographyDetailActivity a = photo("2");
		fling(a, 400, 100);
		assertEquals(1, a.currentPage);
		assertEquals(1, a.viewFlipper.getDisplayedChild());
		fling(a, 100, 400);
		fling(a, 200, 150);
		assertEquals(0, a.currentPage);
		assertEquals(0, a.viewFlipper.getDisplayedChild());
		otherScreens(a, "{\"id\":0,\"artificerId\":8,\"detailsList\":[{\"projectId\":2}]}", "张伟",
				a.viewFlipper.getChildAt(0));
		Intent pictures = shadowOf(a).getNextStartedActivity();
		assertEquals("{\"imgs\":" + new Gson().toJson(a.imageUrls) + ",\"imgNotes\":[\"梨花树下\",\"果园小路\"]}",
				new Gson().toJson(pictures.getBundleExtra("mBundle").getSerializable("MomentsEntity")));
	}

	private static void fling(PhotographyDetailActivity a, float from, float to) {
		View.OnTouchListener touch = shadowOf(a.viewFlipper).getOnTouchListener();
		long t = android.os.SystemClock.uptimeMillis();
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		touch.onTouch(a.viewFlipper, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void unknownProjectFailedTimeLoadAndOffline() throws Exception {
		PhotographyDetailActivity a = photo("99");
		assertEquals("项目不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.price));
		TestSupport.login();
		server.route("personaltailor/orderAvailableServiceTime", r -> "{\"code\":500,\"message\":\"服务繁忙\"}");
		click(a, R.id.stime_layout);
		toast("服务繁忙");
		assertNull(a.timePopup);

		saysOffline(server, PhotographyDetailActivity.class);
	}
}
