package com.hr.activity;

import android.app.Activity;

/**
 * 首页，不在本次的五个页面之内：团购列表只读取其选中的区域序号。
 */
public class MainActivity extends Activity {

	/** 首页选中的区域序号 */
	public static int selectedAreaIndex = 0;
}
