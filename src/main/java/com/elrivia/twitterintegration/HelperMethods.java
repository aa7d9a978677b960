package com.elrivia.twitterintegration;

import android.app.Activity;
import android.content.Context;

import com.garlania.helper.Constant;
import com.privelor.activity.R;
import com.twitter.standin.Twitter;

import java.io.IOException;

/**
 * Twitter with the app's consumer key, and posting as the user who signed in through
 * LoginActivity.
 */
public class HelperMethods {

	public interface TwitterCallback {
		void onFinsihed(Boolean success);
	}

	static Twitter twitter(Context context) {
		return new Twitter(context.getString(R.string.twitter_consumer_key),
				context.getString(R.string.twitter_consumer_secret));
	}

	/**
	 * Posts message as the signed-in user's status; it goes over the network, so call it off the
	 * UI thread. callback hears on activity's UI thread whether it was posted. The last argument
	 * is not used (TwitterMessege passes null).
	 */
	public static void postToTwitter(Context context, Activity activity, String message,
			final TwitterCallback callback, Object unused) {
		Twitter twitter = twitter(context);
		twitter.setAccessToken(context.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
				.getString(LoginActivity.TWITTER_ACCESS_TOKEN, null));
		boolean posted;
		try {
			twitter.updateStatus(message);
			posted = true;
		} catch (IOException e) {
			e.printStackTrace();
			posted = false;
		}
		final boolean success = posted;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onFinsihed(success);
			}
		});
	}
}
