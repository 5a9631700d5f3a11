/*
 * Exercises the event posting screen for a logged-in user: category loading, editing an existing
 * event, the person limit, photo slots from gallery and camera, the date and time wheels,
 * submitting, and its failure paths. open() waits until the category row has children, which
 * happens only after the category answer is bound. The wheel helpers take view ids and positions
 * in matching order, because setting one wheel can move the others, so order changes the outcome.
 * submit() counts toasts before tapping and waits for a new one, so a repeated message still
 * counts as a fresh answer.
 */
package com.hr.activity.local;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.hr.TestSupport;
import com.hr.entity.MessageEntity;
import com.hr.util.PreferenceUtil;
import com.hr.wheelview.WheelView;
import com.zby.suzhou.dangshan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostEventsActivityTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		TestSupport.login();
		PreferenceUtil.putString("newagentid", "102");
	}

	private PostEventsActivity open(Intent intent) throws Exception {
		PostEventsActivity a = Robolectric.buildActivity(PostEventsActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> a.contentGroup.getChildCount() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Dialog pickTime(PostEventsActivity a, int id) {
		a.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static int[] items(Dialog d, int... ids) {
		int[] items = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// getCurrentItem is the wheel's index, not the shown value. The year index counts from
			// the current year, month 0 is January and day 0 is the 1st, as
			// confirmWritesTheTimeIntoStartOrEnd shows.
			items[i] = ((WheelView) d.findViewById(ids[i])).getCurrentItem();
		}
		return items;
	}

	private static void choose(Dialog d, int[] ids, int... items) {
		for (int i = 0; i < items.length; i++) {
			((WheelView) d.findViewById(ids[i])).setCurrentItem(items[i]);
		}
	}

	private static String submit(PostEventsActivity a) throws Exception {
		int shown = ShadowToast.shownToastCount();
		a.findViewById(R.id.btn_local_commit).performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void publishLoadsCategoriesOfTheAgent() throws Exception {
		PostEventsActivity a = open(null);
		assertEquals("发布活动", text(a, R.id.title_name));
		// The category list is requested with listtype "4".
		assertEquals("4", server.last("hd_getCatList").param("listtype", ""));
		assertEquals(3, a.eventEntities.size());
		assertEquals("亲子活动", ((TextView) a.contentGroup.getChildAt(1)).getText());
		a.contentGroup.getChildAt(1).performClick();
		// Tapping a category chip stores its id; the second chip is id "2".
		assertEquals("2", a.categoryId);
	}

	@Test
	public void editPrefillsAndUpdatesTheActivity() throws Exception {
		JSONArray stored = server.seed("events").getJSONArray("activities");
		// The seeded first activity, parsed as the screen's entity, switches the screen into edit
		// mode with every field prefilled.
		MessageEntity entity = new Gson().fromJson(stored.get(0).toString(), MessageEntity.class);
		PostEventsActivity a = open(new Intent().putExtra("messageEntity", entity));
		assertEquals("修改活动", text(a, R.id.title_name));
		assertEquals("修改活动", text(a, R.id.btn_local_commit));
		assertEquals("梨园徒步", text(a, R.id.event_title));
		assertEquals("2027-04-01 08:30", text(a, R.id.choose_start_time));
		assertEquals("2027-04-01 16:00", text(a, R.id.choose_end_time));
		assertEquals("砀山县良梨镇|50|赏梨花，走梨园|13800000000|注意防晒|8:30集合出发|水、帽子",
				String.join("|", text(a, R.id.event_address), text(a, R.id.consumption_per_person),
						text(a, R.id.describe), text(a, R.id.connection), text(a, R.id.reminder),
						text(a, R.id.journey), text(a, R.id.wears)));
		assertTrue(a.yesButton.isChecked());
		assertEquals("30", text(a, R.id.person_number));
		a.contentGroup.getChildAt(0).performClick();
		a.titleEdit.setText("梨园夜跑");
		String t = submit(a);
		assertEquals("修改成功", t);
		assertTrue(a.isFinishing());
		// Editing updates the stored activity in place, so the count stays 1 and the untouched
		// person limit keeps 30.
		assertEquals(1, stored.length());
		assertEquals("梨园夜跑|30", stored.getJSONObject(0).getString("title") + "|"
				+ stored.getJSONObject(0).getString("confinenum"));
	}

	@Test
	public void personLimitShowsOrHidesTheNumberRow() throws Exception {
		PostEventsActivity a = open(null);
		a.yesButton.performClick();
		// confineType 1 means a limit and shows the number row; 0 hides it.
		assertEquals(1, a.confineType);
		assertEquals(View.VISIBLE, a.personLayout.getVisibility());
		a.noButton.performClick();
		assertEquals(0, a.confineType);
		assertEquals(View.GONE, a.personLayout.getVisibility());
	}

	@Test
	public void galleryAndCameraFillTheTappedSlotAndRevealTheNext() throws Exception {
		PostEventsActivity a = open(null);
		a.findViewById(R.id.img1).performClick();
		// Item 0 of the photo menu is the gallery and item 1 is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// A gallery result with no data still fills slot 0 with the path checked here and reveals
		// the next slot.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertEquals("/sdcard/comment0.jpg", a.photoPaths.get(0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.img2).getVisibility());

		a.findViewById(R.id.img2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Camera captures use request code 17 and write to sourceUri.
		assertEquals(17, capture.requestCode);
		assertEquals(a.sourceUri, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// The capture result does not fill the slot. It starts a crop of sourceUri, and only the
		// crop result stores the path and reveals img3.
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(a.sourceUri, crop.intent.getData());
		assertEquals(View.GONE, a.findViewById(R.id.img3).getVisibility());
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals(a.sourceUri.getPath(), a.photoPaths.get(1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.img3).getVisibility());
	}

	@Test
	public void dayWheelFollowsMonthAndLeapYear() throws Exception {
		Dialog d = pickTime(open(null), R.id.choose_start_time);
		int[] wheels = {R.id.year, R.id.month, R.id.day};
		// leap becomes the year-wheel offset of the next year divisible by 4; for example, with
		// the current year one past a multiple of 4, the loop stops at 3.
		int leap = 1;
		while ((Calendar.getInstance().get(Calendar.YEAR) + leap) % 4 != 0) {
			leap++;
		}
		// Year leap, February, day index 30: the leap year's February has 29 days, so the day
		// clamps to index 28.
		choose(d, wheels, leap, 1, 30);
		assertArrayEquals(new int[] {leap, 1, 28}, items(d, wheels));
		// Only the year moves, to a common year; the day falls from index 28 to 27, the 28th.
		choose(d, wheels, leap + 1);
		assertArrayEquals(new int[] {leap + 1, 1, 27}, items(d, wheels));
		// April has 30 days, so index 30 clamps to 29. January in the next call keeps 30, the
		// 31st.
		choose(d, wheels, leap + 1, 3, 30);
		assertArrayEquals(new int[] {leap + 1, 3, 29}, items(d, wheels));
		choose(d, wheels, leap + 1, 0, 30);
		assertArrayEquals(new int[] {leap + 1, 0, 30}, items(d, wheels));
	}

	@Test
	public void wheelsKeepTheChoiceNotBeforeTheStart() throws Exception {
		Dialog d = pickTime(open(null), R.id.choose_start_time);
		int[] wheels = {R.id.mins, R.id.hour, R.id.day, R.id.month, R.id.year};
		int[] start = items(d, wheels);
		// Setting minutes, hour, day and month to 0 within the initial year would go before the
		// initial choice, so every wheel snaps back.
		choose(d, wheels, 0, 0, 0, 0);
		assertArrayEquals(start, items(d, wheels));
		// The year is set first here, so January 1 at 00:00 of the next year is allowed; read back
		// in mins-to-year order it gives 0,0,0,0,1.
		choose(d, new int[] {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.mins}, 1, 0, 0, 0, 0);
		assertArrayEquals(new int[] {0, 0, 0, 0, 1}, items(d, wheels));
		choose(d, new int[] {R.id.year}, 0);
		// Moving the year back restores the initial selection rather than keeping the January
		// values.
		assertArrayEquals(start, items(d, wheels));
	}

	@Test
	public void confirmWritesTheTimeIntoStartOrEnd() throws Exception {
		PostEventsActivity a = open(null);
		Dialog d = pickTime(a, R.id.choose_end_time);
		assertEquals("请选择活动结束时间", ((TextView) d.findViewById(R.id.what_time)).getText());
		// Year index 1, month 2, day 4, hour 8, minute 5 becomes next year's -03-05 08:05. Month
		// and day add one, and hour and minute pad to two digits.
		choose(d, new int[] {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.mins}, 1, 2, 4, 8, 5);
		d.findViewById(R.id.sure).performClick();
		assertFalse(d.isShowing());
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-05 08:05",
				text(a, R.id.choose_end_time));
		// Confirming the start dialog unchanged still writes a full yyyy-MM-dd HH:mm value.
		pickTime(a, R.id.choose_start_time).findViewById(R.id.sure).performClick();
		assertTrue(text(a, R.id.choose_start_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void submitSendsTheTypedFormAndPhotosToTheStandIn() throws Exception {
		PostEventsActivity a = open(null);
		// The third chip carries catid "3".
		a.contentGroup.getChildAt(2).performClick();
		a.titleEdit.setText("梨花诗会");
		// The start time is written straight into the view, bypassing the wheels.
		a.startTimeView.setText("2027-04-02 09:00");
		a.addressEdit.setText("梨都广场");
		a.yesButton.performClick();
		a.personNumberEdit.setText("20");
		a.expensesEdit.setText("30");
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		// Slot 0 is filled directly with a three-byte file, so the upload can be checked byte for
		// byte.
		a.photoPaths.put(0, photo.getPath());
		assertEquals("发布成功", submit(a));
		assertTrue(a.isFinishing());
		// The new event is appended after the seeded one, at index 1, with id "8". pics reads "1"
		// for the single photo, and the username comes from the stored login.
		JSONObject stored = server.seed("events").getJSONArray("activities").getJSONObject(1);
		assertEquals("8|梨花诗会|2027-04-02 09:00|梨都广场|1|20|3|30|1|小王", String.join("|",
				stored.getString("id"), stored.getString("title"), stored.getString("begintime"),
				stored.getString("address"), stored.getString("isconfine"), stored.getString("confinenum"),
				stored.getString("catid"), stored.getString("expenses"), stored.getString("pics"),
				stored.getString("username")));
		// The file uploaded under the pic field carries the same three bytes.
		assertArrayEquals(new byte[] {1, 2, 3}, server.last("hd_updateActivities").files.get("pic").get(0));
	}

	@Test
	public void homeButtonFinishes() throws Exception {
		PostEventsActivity a = open(null);
		a.findViewById(R.id.gohome_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineSubmitTellsTheUserAndSendsNothing() throws Exception {
		TestSupport.offline();
		// Built directly instead of through open(): offline, no categories ever arrive, so open()
		// would time out.
		PostEventsActivity a = Robolectric.buildActivity(PostEventsActivity.class).setup().get();
		TestSupport.waitFor(() -> "网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// Submitting shows the same message again; submit() still sees it as new by the toast
		// count.
		assertEquals("网络不可用，请检查网络", submit(a));
		// Neither the category request nor the update request reached the server.
		assertNull(server.last("hd_getCatList"));
		assertNull(server.last("hd_updateActivities"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void failedAnswersAreShownAndTheScreenStays() throws Exception {
		// A non-JSON category answer is shown as a server connection failure.
		server.route("hd_getCatList", r -> "oops");
		Robolectric.buildActivity(PostEventsActivity.class).setup();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("服务器连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// A fresh server() call before the second open lets the categories load again, as open()
		// requires.
		TestSupport.server();
		PostEventsActivity a = open(null);
		a.contentGroup.getChildAt(0).performClick();
		// A route that throws gives the connection failure message, while a "fail" data value or
		// an HTML body gives the submit failure message. In every case the screen stays open.
		server.route("hd_updateActivities", r -> {
			throw new IllegalStateException("down");
		});
		assertEquals("服务器连接失败，请稍后重试", submit(a));
		server.route("hd_updateActivities", r -> "{\"data\":\"fail\"}");
		assertEquals("提交失败，请稍后重试", submit(a));
		server.route("hd_updateActivities", r -> "<html>");
		assertEquals("提交失败，请稍后重试", submit(a));
		assertFalse(a.isFinishing());
	}
}
