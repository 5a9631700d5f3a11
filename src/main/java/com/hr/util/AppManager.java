/*
 * Keeps one lazily created instance holding a stack of activities. Adding an activity first drops
 * any that are finishing.
 */
package com.hr.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈管理
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 加入页面栈，已结束的页面先移出 */
	public void addActivity(Activity activity) {
		// Walks from the top down, so removing by index does not shift entries that are still to
		// be checked.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).isFinishing()) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}
}
