package com.image.loader.core.display;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Stand-in for the image loader's rounded-corner displayer: Universal Image Loader's
 * RoundedBitmapDisplayer.
 */
public class RoundedDisplayer extends RoundedBitmapDisplayer {

	public RoundedDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
