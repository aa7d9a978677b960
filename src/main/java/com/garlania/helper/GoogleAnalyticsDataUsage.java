/*
 * Sends analytics hits through the application's APP_TRACKER: sendData posts an event with
 * category, action and label, and sendScreenName sets the screen name and then posts a screen
 * view.
 */
package com.garlania.helper;

import android.app.Activity;

import com.garlania.imagecache.UILApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsDataUsage {

	public static void sendData(Activity activity,String Category,String Action,String Label)
	{
		// The activity's application must be a UILApplication, or this cast throws
		// ClassCastException; sendScreenName relies on the same cast.
		Tracker t = ((UILApplication) activity.getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(Category).setAction(Action).setLabel(Label).build());
	}
	
	public static void sendScreenName(Activity activity,String ScreenName)
	{
		// Get tracker.
		Tracker t = ((UILApplication) activity.getApplication()).getTracker(UILApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(ScreenName);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		
	}
	
}
