package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.image.loader.core.ImageFetcher;

/**
 * Stand-in for the afinal library's bitmap loader: hands on to Universal Image Loader.
 */
public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(ImageView view, String url) {
		ImageFetcher.loader().displayImage(url, view);
	}
}
