package com.hr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hr.activity.LoginActivity;
import com.hr.http.ApiConfig;
import com.hr.http.HttpUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void smoke() throws Exception {
		backend.BackendServer server = TestSupport.server();
		server.route("ping", r -> "{\"a\":\"" + r.param("x", "") + "\"}");
		Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("http://127.0.0.1:8088/", ApiConfig.BASE_URL);
		final String[] got = new String[1];
		com.c.a.a.ab p = new com.c.a.a.ab();
		p.a("x", "中文");
		HttpUtil.post("ping", p, new TextHttpResponseHandler() {
			public void onSuccess(int s, Header[] h, String body) { got[0] = body; }
			public void onFailure(int s, Header[] h, String body, Throwable t) { got[0] = "fail " + s + t; }
		});
		TestSupport.waitFor(() -> got[0] != null);
		assertEquals("{\"a\":\"中文\"}", got[0]);
	}
}
