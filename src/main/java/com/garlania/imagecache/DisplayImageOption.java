package com.garlania.imagecache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader options shared by every screen: images are kept in the memory and disk
 * caches.
 */
public class DisplayImageOption {

	public static DisplayImageOptions getDisplayImage() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	// Same caching, drawn with rounded corners (doctor photos).
	public static DisplayImageOptions getDisplayRoundedImage() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

}
