/*
 * Posts a fixed link to Facebook by handing FacebookUpload three parameters (access token, name,
 * link) together with the getFBPost call id and Constant.FB_URL_Post. facebookpost uses a token
 * the caller already holds. fbsend first runs the Facebook login flow, saves the new token in
 * private shared preferences, then builds and sends the same post. The error, dialog-error and
 * cancel callbacks are empty, so on those paths nothing is saved and nothing is posted. Each
 * fbsend call replaces the fb and mAsyncRunner fields.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.elrivia.model.Fbuserdetail;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.webservice.WsCallId;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class social {
	SimpleDateFormat UPcomingforamte = new SimpleDateFormat("dd/MM/yyyy");
	Fbuserdetail userFbDetail;
	/**
	 * Session built in fbsend from the fb_id string resource; onComplete reads the access token
	 * from it.
	 */
	public Facebook fb;
	SharedPreferences settings;
	public AsyncFacebookRunner mAsyncRunner;
	
	public void facebookpost(Context context,String Access_token,String name){
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// Access_token and name must be non-null, since calling toString on null throws
			// NullPointerException.
			nameValuePairs.add(new BasicNameValuePair("access_token", Access_token.toString()));
			nameValuePairs.add(new BasicNameValuePair("name",name.toString()));
			nameValuePairs.add(new BasicNameValuePair("link", "http://clinic-portal.example/index.html"));
			// This local upload task hides the fb field inside the method; the Facebook session
			// field is left untouched.
			FacebookUpload fb = new FacebookUpload(context);
			
			// arraylist is completed over here
			// now assign this values into nameValuePair
			// then execute it over here
			fb.setParams(WsCallId.WebCallID.getFBPost.getTypeCode(), Constant.FB_URL_Post, nameValuePairs);
			fb.execute();
	}
	public void fbsend(Context context,String name) {
		fb = new Facebook(context.getResources().getString(R.string.fb_id));
		mAsyncRunner = new AsyncFacebookRunner(fb);


		// The context is cast to Activity, so fbsend needs an Activity context or it throws
		// ClassCastException.
		fb.authorize((Activity) context, new String[] { "publish_actions",
				"publish_checkins", "publish_actions", "user_birthday" }, -1,
				new Facebook.DialogListener() {

					// Errors are ignored: no token is saved and no post is sent.
					public void onFacebookError(FacebookError e) {
					}

					public void onError(DialogError e) {
					}

					public void onComplete(Bundle values) {
						// The token is written to the private preferences file under
						// Constant.ACCESS_TOKEN before the post is built; commit writes
						// synchronously.
						settings = context.getSharedPreferences(
								Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = settings.edit();
						edit.putString(Constant.ACCESS_TOKEN, fb.getAccessToken());
						edit.commit();

						 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
						// Same three pairs as facebookpost, but the token comes from the session
						// that has just been authorized.
						nameValuePairs.add(new BasicNameValuePair("access_token", fb.getAccessToken().toString()));
						nameValuePairs.add(new BasicNameValuePair("name",name.toString()));
						nameValuePairs.add(new BasicNameValuePair("link", "http://clinic-portal.example/index.html"));
						FacebookUpload fb = new FacebookUpload(context);
						
						// arraylist is completed over here
						// now assign this values into nameValuePair
						// then execute it over here
						fb.setParams(WsCallId.WebCallID.getFBPost.getTypeCode(), Constant.FB_URL_Post, nameValuePairs);
						fb.execute();
					}

					public void onCancel() {
					}
					
				});
	}
}
