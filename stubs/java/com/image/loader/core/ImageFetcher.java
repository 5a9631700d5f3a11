package com.image.loader.core;

import android.widget.ImageView;

import com.hr.DHotelApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the image loader under this name: hands on to Universal Image Loader's
 * ImageLoader, set up on first use.
 */
public class ImageFetcher {

	private static ImageFetcher instance;

	public static synchronized ImageFetcher getInstance() {
		if (instance == null) {
			instance = new ImageFetcher();
		}
		return instance;
	}

	/** Universal Image Loader's loader, set up on first use. */
	public static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(DHotelApplication.getInstance()));
		}
		return loader;
	}

	public void display(String url, ImageView view, ImageOptions options) {
		loader().displayImage(url, view, options.options);
	}
}
