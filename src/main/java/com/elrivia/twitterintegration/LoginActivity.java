package com.elrivia.twitterintegration;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlania.helper.Constant;
import com.privelor.activity.R;
import com.twitter.standin.Twitter;

/**
 * Twitter sign-in: Twitter's sign-in page in a WebView. When the page sends the browser back to
 * CALLBACK_URL, its verifier is traded for the user's access token, which is stored, and the screen
 * closes.
 */
public class LoginActivity extends Activity {

	static final String CALLBACK_URL = "doctorapp://twitter-login";
	static final String TWITTER_ACCESS_TOKEN = "TWITTER_ACCESS_TOKEN";

	/** True once a user has signed in to Twitter here. */
	public static boolean isActive(Context context) {
		return context.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
				.getString(TWITTER_ACCESS_TOKEN, null) != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_login);
		final Twitter twitter = HelperMethods.twitter(this);
		WebView webView = (WebView) findViewById(R.id.twitterLoginWebView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK_URL))
					return false;
				String token = twitter.getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
				getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).edit()
						.putString(TWITTER_ACCESS_TOKEN, token).commit();
				finish();
				return true;
			}
		});
		webView.loadUrl(twitter.getAuthorizationUrl(CALLBACK_URL));
	}
}
