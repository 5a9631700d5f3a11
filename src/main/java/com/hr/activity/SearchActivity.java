package com.hr.activity;

import android.app.Activity;

/**
 * 应用的其他页面，不在本次的五个页面之内：这里只保留类，供各页面启动。
 */
public class SearchActivity extends Activity {
}
