/*
 * Manages an app-rating prompt whose state lives in a private SharedPreferences file: a show
 * count, a first-date timestamp, a rated flag and a never-remind flag. Each onStart, which runs
 * when the dialog is shown, adds one to the count and records the first date if none is stored, as
 * long as neither flag is set. Callers use showIfNeeded, which applies a custom ConditionTrigger
 * if one is set and otherwise the built-in rule of more than 3 days or more than 5 counted starts.
 * Rate now opens the store page and sets the rated flag, remind-later resets the count and date,
 * and the thanks button sets the never flag.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privelor.activity.R;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Date;

public class RateApp_Dialog extends Dialog implements View.OnClickListener{
	Activity activity;
	Button btnratenow,btnremindmelater,btnthanks;
	/**
	 * When set, this decides alone whether showIfNeeded shows the dialog.
	 */
	ConditionTrigger mCondition;
	SharedPreferences mPreferences;
	/**
	 * Keys in the preference file: the count, the rated flag, the first-date time in milliseconds
	 * and the never-remind flag.
	 */
	private static final String KEY_LAUNCH_TIMES = "KEY_LAUNCH_TIMES";
	private static final String KEY_WAS_RATED = "KEY_WAS_RATED";
	private static final String KEY_FIRST_HIT_DATE = "KEY_FIRST_HIT_DATE";
	private static final String KEY_NEVER_REMINDER = "KEY_NEVER_REMINDER";
	private static final String PREFS_NAME = "erd_rating";
	
	public static interface ConditionTrigger
	{
		boolean shouldShow();
	}
	
	public RateApp_Dialog(Activity a)
	{
		super(a);
		activity=a;
		mPreferences = activity.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_app_dialog);
		init();
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits(); 
		GoogleAnalyticsDataUsage.sendScreenName(activity,"Rate App Dialog");		
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btnratenow:
			rateNow();
			dismiss();
			GoogleAnalyticsDataUsage.sendData(activity,"Rate App Dialog","User clicked on Rate Now button","Rate App Dialog");
			break;
		case R.id.btnremindmelater:
			remindMeLater();
			dismiss();
			GoogleAnalyticsDataUsage.sendData(activity,"Rate App Dialog","User clicked on Remind me later button","Rate App Dialog");
			break;
		case R.id.btnthanks:
			neverReminder();
			dismiss();
			GoogleAnalyticsDataUsage.sendData(activity,"Rate App Dialog","User clicked on Thanks button","Rate App Dialog");
			break;
		}
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Back is treated like "remind me later", so the count and date restart.
		remindMeLater();
		dismiss();
	}
	private void init() 
	{
		btnratenow=(Button)findViewById(R.id.btnratenow);
		btnremindmelater=(Button)findViewById(R.id.btnremindmelater);
		btnthanks=(Button)findViewById(R.id.btnthanks);
		btnratenow.setOnClickListener(this);
		btnremindmelater.setOnClickListener(this);
		btnthanks.setOnClickListener(this);
	}

	@Override
	public void onStart() 
	{
		// Once the user has rated or declined, the count and date stop changing.
		if(!didRate() && !didNeverReminder())
		{
			int lauchTimes = mPreferences.getInt(KEY_LAUNCH_TIMES, 0);
			long firstDate = mPreferences.getLong(KEY_FIRST_HIT_DATE,-1);
			// -1 means no date is stored, so the first counted start records the current time.
			if(firstDate==-1)
			{
				// if date never set, lets add it.
				registerDate();
			}
			// For example, a stored 5 becomes 6, which meets the launchTimes > 5 rule in
			// shouldShow.
			lauchTimes++;
			registerHitCount(lauchTimes);
		}
	}

	public void showIfNeeded(Activity activity)
	{
		if(mCondition!=null)
		{
			// With a trigger set, the rated and never flags are not checked here, so the trigger
			// must handle them itself if needed.
			if(mCondition.shouldShow()==true)
			{
				tryShow(activity);
			}
		}
		else
		{
			if(shouldShow()==true)
			{
				tryShow(activity);
			}
		}
	}

	public void neverReminder() 
	{
		// never remind me triggered.
		mPreferences.edit().putBoolean(KEY_NEVER_REMINDER, true).commit();
	}

	public void rateNow()
	{
		String strAppPackage=activity.getPackageName();
		// Opens this app's own store page via ACTION_VIEW, using the package name; the rated flag
		// is set right after the activity starts.
		Intent rate=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+strAppPackage));
		activity.startActivity(rate);
		mPreferences.edit().putBoolean(KEY_WAS_RATED, true).commit();
	}

	public void remindMeLater() 
	{
		// reset timer 
		registerHitCount(0);
		// Both counters restart, so the next prompt again needs more than 3 full days or more than
		// 5 counted starts.
		registerDate();
	}

	public boolean didRate() 
	{
		return mPreferences.getBoolean(KEY_WAS_RATED, false);
	}
	public boolean didNeverReminder() 
	{
		return mPreferences.getBoolean(KEY_NEVER_REMINDER, false);
	}
	public void setConditionTrigger(ConditionTrigger condition) 
	{
		mCondition = condition;
	}
	public void setCanceable(boolean canceable) 
	{
		setCancelable(canceable);
	}

	
	private void tryShow(Activity activity) 
	{
		// A dialog that is already showing is closed first, so show() starts it again and runs
		// onStart once more.
		if(this.isShowing())
			dismiss();
		try
		{
			show();
		}
		catch (Exception e)
		{
			// Any exception from show() is logged and not rethrown, so a failed show does not
			// crash the caller.
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
	}

	// figures out if should the rating dialog show or not.
	private boolean shouldShow() 
	{
		boolean result = false;
		if (!mPreferences.getBoolean(KEY_NEVER_REMINDER, false) && !mPreferences.getBoolean(KEY_WAS_RATED, false))
		{
			int launchTimes = mPreferences.getInt(KEY_LAUNCH_TIMES, 0);
			// With no stored date the gap counts from today, so the day rule waits its full period.
			long today = new java.util.Date().getTime();
			long firstDate = mPreferences.getLong(KEY_FIRST_HIT_DATE, today);
			final int launchTimesStrategy=5;
			final int dayStrategy =3;
			// Either limit is enough. For example, a first date 4 days ago gives 4 > 3, which is
			// true, while 3.9 days truncates to 3 and fails.
			if ( daysBetween(firstDate, today) > dayStrategy || launchTimes > launchTimesStrategy)
			{
				result = true;
			}
		}
		return result;
	}
	private void registerHitCount(int hitcount) 
	{
		hitcount=Math.min(hitcount,Integer.MAX_VALUE);
		mPreferences.edit().putInt(KEY_LAUNCH_TIMES,hitcount).commit();
	}

	private void registerDate() 
	{
		Date today = new Date();
		mPreferences.edit().putLong(KEY_FIRST_HIT_DATE, today.getTime()).commit();
	}

	private long daysBetween(long first, long second) 
	{
		final long MILISECONDS_IN_A_DAY =86400000;
		// Integer division drops any partial day, so 47 hours counts as 1 day.
		return (second - first) / MILISECONDS_IN_A_DAY;
	}
}
