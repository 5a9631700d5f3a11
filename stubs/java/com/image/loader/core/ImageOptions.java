package com.image.loader.core;

import com.image.loader.core.display.RoundedDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the image loader's display options: wraps Universal Image Loader's
 * DisplayImageOptions.
 */
public class ImageOptions {

	final DisplayImageOptions options;

	ImageOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public static class Builder {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public Builder loadingImage(int resId) {
			builder.showImageOnLoading(resId);
			return this;
		}

		public Builder emptyUriImage(int resId) {
			builder.showImageForEmptyUri(resId);
			return this;
		}

		public Builder failImage(int resId) {
			builder.showImageOnFail(resId);
			return this;
		}

		public Builder diskCache(boolean cache) {
			builder.cacheOnDisk(cache);
			return this;
		}

		public Builder memoryCache(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		public Builder displayer(RoundedDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		public ImageOptions build() {
			return new ImageOptions(builder.build());
		}
	}
}
