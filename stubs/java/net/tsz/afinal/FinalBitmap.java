package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the afinal library's bitmap loader: hands on to Universal Image Loader.
 */
public class FinalBitmap {

	private final ImageLoader loader = ImageLoader.getInstance();

	public static FinalBitmap create(Context context) {
		FinalBitmap bitmap = new FinalBitmap();
		if (!bitmap.loader.isInited()) {
			bitmap.loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return bitmap;
	}

	public void display(ImageView view, String url) {
		loader.displayImage(url, view);
	}
}
