// Stand-in for the old Facebook Android SDK: the runner for a Facebook session; the app only
// creates it.
package com.facebook.android;

public class AsyncFacebookRunner {

	public AsyncFacebookRunner(Facebook fb) {
	}
}
