/*
 * Instance helpers: test whether external storage is mounted, and create a FinalBitmap image
 * loader for a context.
 */
package com.hr.util;

import android.content.Context;
import android.os.Environment;

import net.tsz.afinal.FinalBitmap;

public class SdCardUtil {

	/** SD卡是否可用 */
	public boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 图片加载器 */
	public FinalBitmap createFinalBitmap(Context context) {
		return FinalBitmap.create(context);
	}
}
