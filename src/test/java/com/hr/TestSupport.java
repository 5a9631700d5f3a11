/*
 * Static helpers that Robolectric tests share: one backend server, a faked logged-in user, a cut
 * network and a blocking wait for asynchronous answers. server() must run before the screen under
 * test is built, so the app's requests go to the server's URL with freshly reloaded data.
 */
package com.hr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.hr.http.ApiConfig;
import com.hr.util.PreferenceUtil;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the backend stand-in, a stored login, offline mode, waiting for answers. */
public final class TestSupport {

	private TestSupport() {
	}

	/** The backend stand-in on this machine, with its seed reloaded; the app is pointed at its port. */
	public static BackendServer server() throws Exception {
		BackendServer server = BackendServer.get();
		server.reset();
		ApiConfig.BASE_URL = server.url("");
		return server;
	}

	/** Stores a login as the login screen does. */
	public static void login() {
		PreferenceUtil.putString("token", "token-1");
		PreferenceUtil.putString("userid", "1");
		PreferenceUtil.putString("username", "小王");
	}

	/** No active network from now on. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app treats itself as offline for the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling before each check runs callbacks that background requests posted to the main
			// thread; the condition is checked at least once even when the deadline has already
			// passed.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The short sleep lets worker threads make progress between idles.
			Thread.sleep(20);
		}
	}
}
