/*
 * Runs HelperMethods.postToTwitter off the UI thread, passing the stored context both as a Context
 * and cast to an Activity, which means the caller must supply an Activity. doInBackground always
 * returns null and catches every Exception after printing it. onPostExecute therefore runs and
 * shows its toast whether or not the call threw.
 */
package com.elrivia.twitterintegration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows a progress dialog while posting message to Twitter, then a toast.
 */
public class TwitterMessege extends AsyncTask<String, Void, String> {
	String message,Imageurl;
	ProgressDialog dialog;
	Context mcontext;

	public TwitterMessege(Context context,String message,String Imageurl) {
		mcontext = context;
		this.Imageurl = Imageurl;
		this.message = message;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
		// A context that is not an Activity fails this cast with ClassCastException, which the
		// catch below prints and swallows.
		HelperMethods.postToTwitter(
                mcontext,
                (Activity) mcontext,
                message,
                new HelperMethods.TwitterCallback() {
                    @Override
                    public void onFinsihed(Boolean success) {
                    	
                    }
                },null);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the stream line by line into one string without the line breaks, buffering 8192
	 * characters, then closes the stream.
	 */
	public String convertStreamToString(InputStream is)
			throws Exception {

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		is.close();
		return sb.toString();

	}

	@Override
	protected void onPreExecute() {
		// The dialog is created on the UI thread before the background work starts, so that
		// onPostExecute can dismiss it.
		dialog = ProgressDialog.show(mcontext, "", "Please Wait...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		// This relies on onPreExecute having set dialog, which AsyncTask's call order guarantees
		// when the task is started with execute.
		dialog.dismiss();
		Toast.makeText(mcontext, "POST DONE", Toast.LENGTH_SHORT).show();
	}

}
