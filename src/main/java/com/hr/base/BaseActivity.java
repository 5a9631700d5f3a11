package com.hr.base;

import android.app.Activity;

/**
 * 页面基类：子页面按需覆写初始化视图和填充数据的方法。
 */
public class BaseActivity extends Activity {

	/** 初始化视图 */
	public void initViews() {
	}

	/** 初始化视图 */
	public void initView() {
	}

	/** 绑定数据 */
	public void bindData() {
	}

	/** 显示数据 */
	public void showData() {
	}

	/** 填充数据 */
	public void fillData() {
	}
}
