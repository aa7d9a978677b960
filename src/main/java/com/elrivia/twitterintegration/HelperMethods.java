package com.elrivia.twitterintegration;

import android.app.Activity;
import android.content.Context;

// TODO(issue 6): posting to Twitter.
public class HelperMethods {

	public interface TwitterCallback {
		void onFinsihed(Boolean success);
	}

	public static void postToTwitter(Context context, Activity activity, String message, TwitterCallback callback, Object unused) {
	}
}
