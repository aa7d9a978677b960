package com.elrivia.twitterintegration;

import android.app.Activity;
import android.content.Context;

// TODO(issue 6): the Twitter sign-in screen.
public class LoginActivity extends Activity {

	public static boolean isActive(Context context) {
		return false;
	}
}
