/*
 * Runs once per process as the Application. onCreate sets up the shared ImageLoader singleton
 * before any screen asks it for an image, and getTracker creates each analytics tracker on first
 * request and keeps it in mTrackers.
 */
package com.garlania.imagecache;

import android.app.Application;
import android.content.Context;

import com.garlania.helper.Constant;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

/**
 * The application: sets up the image loader every image list uses, and keeps one analytics
 * tracker per TrackerName.
 */
public class UILApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		// Loader threads run two steps below normal priority, LIFO loads the latest request first
		// (rows just scrolled into view), memory keeps one size per image, and disk files are
		// named by the MD5 of the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * synchronized so two threads asking at once cannot each create a tracker for the same name;
	 * every name uses the one property id.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(Constant.NEW_GOOGLE_ANALYTIC_PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
