/*
 * Reads the app's manifest meta-data once at startup and publishes it through static accessors, so
 * other classes read the industry id and server base URL from here. onCreate sets the static
 * instance and appInfo, fills ApiConfig.BASE_URL and starts the shared image loader. Anything that
 * calls getInstance or getAppInfo, or sends a request, depends on onCreate having run first.
 */
package com.hr;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hr.http.ApiConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：启动时读取清单里的 meta-data（城市、区域、行业、服务器地址），并初始化图片加载器。
 */
public class DHotelApplication extends Application {

	/**
	 * Set only in onCreate, so it stays null until the Application has been created.
	 */
	private static DHotelApplication instance;
	private static ApplicationInfo appInfo;

	/** 行业ID，取自清单的 INDUSTRYID */
	public int industryId;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			// GET_META_DATA is needed to get a filled metaData bundle. The fallback uses the
			// context's own ApplicationInfo.
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			appInfo = getApplicationInfo();
		}
		// Falls back to 1 when the manifest has no INDUSTRYID entry.
		industryId = appInfo.metaData.getInt("INDUSTRYID", 1);
		// Bundle.getString gives null when BASE_URL is absent, and that null is what requests then
		// read.
		ApiConfig.BASE_URL = appInfo.metaData.getString("BASE_URL");
		// Initialised once here so every page can share ImageLoader.getInstance().
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static DHotelApplication getInstance() {
		return instance;
	}

	/** 含清单 meta-data 的应用信息 */
	public static ApplicationInfo getAppInfo() {
		return appInfo;
	}

	public int getIndustryId() {
		return industryId;
	}
}
