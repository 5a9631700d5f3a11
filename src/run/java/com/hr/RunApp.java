/*
 * Launches the group-buy screen under Robolectric and prints its title, filter labels and listed
 * offers. A socket probe decides whether to reuse a backend already listening on
 * BackendServer.PORT or to start one. The app's base URL is pointed at that server before the
 * activity is built, since the screen sends its requests during setup. Main-looper tasks then run
 * in a polling loop until the list fills or ten seconds pass, and the output is printed either way
 * with nothing asserted.
 */
package com.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.hr.activity.GroupBuyActivity;
import com.hr.entity.GroupBuy;
import com.hr.http.ApiConfig;
import com.hr.util.AppUtil;
import com.zby.suzhou.dangshan.R;

import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its user would, in Robolectric: opens the launcher screen and prints what it
 * shows. Uses the backend stand-in on backend.port (8088), started here if nothing answers there.
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		// Connecting and closing at once is only a probe; any failure, a refused connection
		// included, falls through to starting the server.
		try (Socket socket = new Socket("127.0.0.1", BackendServer.PORT)) {
			System.out.println("backend stand-in already running on port " + BackendServer.PORT);
		} catch (Exception e) {
			BackendServer.get();
		}
		ApiConfig.BASE_URL = "http://127.0.0.1:" + BackendServer.PORT + "/";
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(DHotelApplication.getInstance(), GroupBuyActivity.class);
		Activity screen = Robolectric.buildActivity(GroupBuyActivity.class, launch).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.group);
		// More than two adapter entries counts as loaded; on timeout the loop just ends and
		// whatever is present gets printed.
		for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getCount() <= 2
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("标题: " + text(screen, R.id.title_name));
		System.out.println("标签: " + text(screen, R.id.allsort) + " | " + text(screen, R.id.allshi)
				+ " | " + text(screen, R.id.juli));
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// The adapter may hold entries that are not GroupBuy rows, so only those rows are
			// printed.
			if (rows.getItem(i) instanceof GroupBuy) {
				GroupBuy row = (GroupBuy) rows.getItem(i);
				System.out.println("  " + row.getTitle() + "  ¥" + AppUtil.formatPrice(row.getPrice()));
			}
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
